/*
 * Forwards a click to onMuteClick on the UserPopupWnd given at construction, passing the clicked
 * view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class UserPopupMuteClickListener implements View.OnClickListener {
    public final UserPopupWnd popup;

    public UserPopupMuteClickListener(UserPopupWnd userPopupWnd) {
        this.popup = userPopupWnd;
    }

    @Override
    public final void onClick(View view) {
        this.popup.onMuteClick(view);
    }
}
