/*
 * Routes banner clicks to GameCentreFragment's static onBannerItemClick, passing the stored
 * fragment plus the clicked item and its position unchanged.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.youth.banner.listener.OnBannerListener;

public final class GameCentreBannerListener implements OnBannerListener {
    public final GameCentreFragment fragment;

    public GameCentreBannerListener(GameCentreFragment f) {
        this.fragment = f;
    }

    @Override
    public final void OnBannerClick(Object obj, int i) {
        GameCentreFragment.onBannerItemClick(this.fragment, obj, i);
    }
}
