/*
 * Handles item clicks from the banner library by calling WebHuoDongBannerWrap.onBannerClick with
 * the list given at construction, the clicked item's data and its position.
 */
package com.fenvilin.showlive.ui;

import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public final class HuoDongBannerClickListener implements OnBannerListener {
    public final List huoDongInfos;

    /**
     * The list reference is stored, not copied, so any later change to that list is seen when a
     * click arrives.
     */
    public HuoDongBannerClickListener(List huoDongInfos) {
        this.huoDongInfos = huoDongInfos;
    }

    @Override
    public final void OnBannerClick(Object data, int position) {
        WebHuoDongBannerWrap.onBannerClick(this.huoDongInfos, data, position);
    }
}
