/*
 * Banner click listener that passes the clicked banner item and its position unchanged to
 * notifyItemChanged on the LookRoomFloatWnd it was built with.
 */
package com.fenvilin.showlive.fragment;

import com.youth.banner.listener.OnBannerListener;

public final class LookRoomBannerClickListener implements OnBannerListener {
    public final LookRoomFloatWnd lookRoomFloatWnd;

    public LookRoomBannerClickListener(LookRoomFloatWnd lookRoomFloatWnd) {
        this.lookRoomFloatWnd = lookRoomFloatWnd;
    }

    @Override
    public final void OnBannerClick(Object obj, int i) {
        this.lookRoomFloatWnd.notifyItemChanged(obj, i);
    }
}
