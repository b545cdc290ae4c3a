/*
 * Passes each UserInfo emitted to this observer to GiftShowDialog.onUserInfoChanged, along with
 * the dialog it was created for.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

public final class GiftShowUserObserver implements Observer {
    public final GiftShowDialog dialog;

    public GiftShowUserObserver(GiftShowDialog giftShowDialog) {
        this.dialog = giftShowDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // Null passes the UserInfo cast and reaches the handler unchanged.
        GiftShowDialog.onUserInfoChanged(this.dialog, (UserInfo) obj);
    }
}
