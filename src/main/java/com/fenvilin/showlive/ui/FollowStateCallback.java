package com.fenvilin.showlive.ui;

public final class FollowStateCallback implements UserPopupWnd.UserFollowCallBack {
    public static final FollowStateCallback instance = new FollowStateCallback();

    private FollowStateCallback() {
    }

    @Override
    public final void onFollowChanged(boolean followed) {
        // The ranking page shows no follow state, so a change needs no update here.
    }
}
