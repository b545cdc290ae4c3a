package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupWndOutDefaultClickListener implements View.OnClickListener {
    public static final UserPopupWndOutDefaultClickListener instance = new UserPopupWndOutDefaultClickListener();

    private UserPopupWndOutDefaultClickListener() {
    }

    @Override
    public final void onClick(View v) {
        // Consumes taps on the card body so they do not reach the outside area, which closes it.
    }
}
