/*
 * Passes a PopupWindow dismissal on to the callBack of the MsgShieldPopupWnd held in popup; popup
 * must be set before dismissal, and nothing is forwarded when that popup has no callBack.
 */
package com.brirovio.sina.libcommon.widget;

import android.widget.PopupWindow;

class MsgShieldDismissListener implements PopupWindow.OnDismissListener {
    MsgShieldPopupWnd popup;
    @Override
    public void onDismiss() {
        if (null != popup.callBack) {
            popup.callBack.onDismiss();
        }
    }

}
