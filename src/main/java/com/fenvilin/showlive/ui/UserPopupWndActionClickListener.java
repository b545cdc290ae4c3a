/*
 * Click listener that passes every click, with its view, to the captured UserPopupWnd's
 * onDismissClick method.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupWndActionClickListener implements View.OnClickListener {
    public final UserPopupWnd popup;

    public UserPopupWndActionClickListener(UserPopupWnd popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.onDismissClick(v);
    }
}
