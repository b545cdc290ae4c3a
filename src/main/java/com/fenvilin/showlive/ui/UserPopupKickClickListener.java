/*
 * Forwards a click to onKickClick on the UserPopupWnd given at construction, passing the clicked
 * view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupKickClickListener implements View.OnClickListener {
    public final UserPopupWnd popup;

    public UserPopupKickClickListener(UserPopupWnd userPopupWnd) {
        this.popup = userPopupWnd;
    }

    @Override
    public final void onClick(View view) {
        this.popup.onKickClick(view);
    }
}
