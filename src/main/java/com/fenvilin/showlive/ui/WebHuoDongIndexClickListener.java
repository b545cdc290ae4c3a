/*
 * Forwards a click to WebHuoDongWrap.onFloatingBannerClick with the list and index bound at
 * construction, plus the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

import java.util.List;

public final class WebHuoDongIndexClickListener implements View.OnClickListener {
    public final List huoDongInfos;
    /**
     * The index is fixed when the listener is made and is not checked here against the list's
     * size.
     */
    public final int index;

    public WebHuoDongIndexClickListener(List huoDongInfos, int index) {
        this.huoDongInfos = huoDongInfos;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        WebHuoDongWrap.onFloatingBannerClick(this.huoDongInfos, this.index, view);
    }
}
