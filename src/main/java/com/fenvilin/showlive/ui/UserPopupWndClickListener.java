/*
 * Click listener with the same routing: each click on the bound view calls the UserPopupWnd's
 * onDismissClick with that view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupWndClickListener implements View.OnClickListener {
    public final UserPopupWnd popup;

    public UserPopupWndClickListener(UserPopupWnd popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.onDismissClick(v);
    }
}
