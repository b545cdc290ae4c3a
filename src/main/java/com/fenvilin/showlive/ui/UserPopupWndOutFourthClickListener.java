/*
 * Click listener bound to a UserPopupWndOut that sends every click and its view to that popup's
 * onReportClick.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupWndOutFourthClickListener implements View.OnClickListener {
    public final UserPopupWndOut popup;

    public UserPopupWndOutFourthClickListener(UserPopupWndOut popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.onReportClick(v);
    }
}
