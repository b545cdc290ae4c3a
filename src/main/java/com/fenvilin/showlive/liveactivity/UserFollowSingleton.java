package com.fenvilin.showlive.liveactivity;

import com.fenvilin.showlive.ui.UserPopupWnd;

public final class UserFollowSingleton implements UserPopupWnd.UserFollowCallBack {
    public static final UserFollowSingleton INSTANCE = new UserFollowSingleton();


    private UserFollowSingleton() {
    }

    @Override
    public final void onFollowChanged(boolean isFollow) {
        // The web page keeps its own follow state, so a change needs no update here.
    }
}
