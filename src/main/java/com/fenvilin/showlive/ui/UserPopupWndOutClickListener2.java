package com.fenvilin.showlive.ui;

import android.view.View;

/**
 * Sends follow-button clicks to the popup it was built with, passing the clicked view along.
 */
public final class UserPopupWndOutClickListener2 implements View.OnClickListener {
    public final UserPopupWndOut f$0;

    public UserPopupWndOutClickListener2(UserPopupWndOut userPopupWndOut) {
        this.f$0 = userPopupWndOut;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.onFollowClick(view);
    }
}
