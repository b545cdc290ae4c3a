package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupKickClickListener implements View.OnClickListener {
    public final UserPopupWnd f$0;

    public UserPopupKickClickListener(UserPopupWnd userPopupWnd) {
        this.f$0 = userPopupWnd;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kick clicks go straight to the popup's instance method with the clicked view.
        this.f$0.onKickClick(view);
    }
}
