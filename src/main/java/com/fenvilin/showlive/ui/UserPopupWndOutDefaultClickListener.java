package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupWndOutDefaultClickListener implements View.OnClickListener {
    public static final UserPopupWndOutDefaultClickListener instance = new UserPopupWndOutDefaultClickListener();

    private UserPopupWndOutDefaultClickListener() {
    }

    @Override
    public final void onClick(View v) {
        UserPopupWndOut.access$5300(v);
    }
}
