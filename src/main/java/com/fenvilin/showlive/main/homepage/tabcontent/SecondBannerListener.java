/*
 * Sends each banner click, with the clicked item and its position, to the held SecondFragment's
 * onBannerItemClick instance method.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.youth.banner.listener.OnBannerListener;

public final class SecondBannerListener implements OnBannerListener {
    public final SecondFragment fragment;

    public SecondBannerListener(SecondFragment f) {
        this.fragment = f;
    }

    @Override
    public final void OnBannerClick(Object obj, int i) {
        this.fragment.onBannerItemClick(obj, i);
    }
}
