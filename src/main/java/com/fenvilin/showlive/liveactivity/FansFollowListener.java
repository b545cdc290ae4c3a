package com.fenvilin.showlive.liveactivity;

import com.fenvilin.showlive.ui.UserPopupWndOut;

public final class FansFollowListener implements UserPopupWndOut.UserFollowCallBack {
    public final FansActivity$3 activity;

    public FansFollowListener(FansActivity$3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onFollowChanged(int position, boolean isFollow) {
        activity.onFollowResult(position, isFollow);
    }
}
