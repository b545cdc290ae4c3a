/*
 * Routes banner clicks to the PlayRoomFloat's onBannerItem, passing the untyped item object and
 * its int argument unchanged; any cast happens in the handler.
 */
package com.fenvilin.showlive.fragment;

import com.youth.banner.listener.OnBannerListener;

public final class PlayRoomBannerListener implements OnBannerListener {
    public final PlayRoomFloat playRoomFloat;

    public PlayRoomBannerListener(PlayRoomFloat playRoomFloat) {
        this.playRoomFloat = playRoomFloat;
    }

    @Override
    public final void OnBannerClick(Object obj, int i) {
        this.playRoomFloat.onBannerItem(obj, i);
    }
}
