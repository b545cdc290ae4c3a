package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

public final class GiftShowUserObserver implements Observer {
    public final GiftShowDialog f$0;

    public GiftShowUserObserver(GiftShowDialog giftShowDialog) {
        this.f$0 = giftShowDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // User-info changes go to the dialog; null is handed over without any check here.
        GiftShowDialog.onUserInfoChanged(this.f$0, (UserInfo) obj);
    }
}
