/*
 * Click listener that forwards each tap, with its view, to the captured UserPopupWndOut's
 * onAnchorClick handler.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupWndOutClickListener implements View.OnClickListener {
    public final UserPopupWndOut popup;

    public UserPopupWndOutClickListener(UserPopupWndOut popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.onAnchorClick(v);
    }
}
