/*
 * Captures a popup and a UserInfo at construction and, on click, passes both with the clicked view
 * to the popup's two-argument onBlockClick overload.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

public final class UserPopupWndUserClickListener implements View.OnClickListener {
    public final UserPopupWnd popup;
    public final UserInfo userInfo;

    public UserPopupWndUserClickListener(UserPopupWnd popup, UserInfo userInfo) {
        this.popup = popup;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View v) {
        this.popup.onBlockClick(this.userInfo, v);
    }
}
