/*
 * Click listener bound to a UserPopupWndOut that sends every click and its view to that popup's
 * onCloseClick.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupWndOutThirdClickListener implements View.OnClickListener {
    public final UserPopupWndOut popup;

    public UserPopupWndOutThirdClickListener(UserPopupWndOut popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.onCloseClick(v);
    }
}
