/*
 * Relays a follow change from the user popup to FansActivity.updateFollowState, passing list
 * position and new state unchanged.
 */
package com.fenvilin.showlive.liveactivity;

import com.fenvilin.showlive.ui.UserPopupWndOut;

public final class FansFollowListener implements UserPopupWndOut.UserFollowCallBack {
    public final FansActivity activity;

    public FansFollowListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFollowChanged(int position, boolean isFollow) {
        activity.updateFollowState(position, isFollow);
    }
}
