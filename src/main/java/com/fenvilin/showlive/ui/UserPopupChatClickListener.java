/*
 * Forwards a click to onChatClick on the UserPopupWnd given at construction, passing the clicked
 * view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupChatClickListener implements View.OnClickListener {
    public final UserPopupWnd popup;

    public UserPopupChatClickListener(UserPopupWnd userPopupWnd) {
        this.popup = userPopupWnd;
    }

    @Override
    public final void onClick(View view) {
        this.popup.onChatClick(view);
    }
}
