/*
 * Click listener bound to a UserPopupWndOut that sends every click and its view to that popup's
 * onChatClick.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupWndOutFifthClickListener implements View.OnClickListener {
    public final UserPopupWndOut popup;

    public UserPopupWndOutFifthClickListener(UserPopupWndOut popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.onChatClick(v);
    }
}
