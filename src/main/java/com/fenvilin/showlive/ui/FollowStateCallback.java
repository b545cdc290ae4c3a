package com.fenvilin.showlive.ui;

public final class FollowStateCallback implements UserPopupWnd.UserFollowCallBack {
    public static final FollowStateCallback instance = new FollowStateCallback();

    private FollowStateCallback() {
    }

    @Override
    public final void onFollowChanged(boolean followed) {
        GongxianbangDialog$4.access$3300(followed);
    }
}
