/*
 * Forwards a click to onFollowClick on the UserPopupWndOut given at construction, passing the
 * clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupWndOutClickListener2 implements View.OnClickListener {
    public final UserPopupWndOut popup;

    public UserPopupWndOutClickListener2(UserPopupWndOut userPopupWndOut) {
        this.popup = userPopupWndOut;
    }

    @Override
    public final void onClick(View view) {
        this.popup.onFollowClick(view);
    }
}
