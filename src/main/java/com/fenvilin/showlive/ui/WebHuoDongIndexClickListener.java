package com.fenvilin.showlive.ui;

import android.view.View;

import java.util.List;

/**
 * Pairs a list reference with an int fixed at creation; the list is not copied here.
 */
public final class WebHuoDongIndexClickListener implements View.OnClickListener {
    public final List f$0;
    public final int f$1;

    public WebHuoDongIndexClickListener(List list, int i) {
        this.f$0 = list;
        this.f$1 = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WebHuoDongWrap.onFloatingBannerClick(this.f$0, this.f$1, view);
    }
}
