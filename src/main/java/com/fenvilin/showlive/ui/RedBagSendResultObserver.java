package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.RedBagSendResultInfo;

public final class RedBagSendResultObserver implements Observer {
    public final RedBagSendDialog f$0;

    public RedBagSendResultObserver(RedBagSendDialog redBagSendDialog) {
        this.f$0 = redBagSendDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Send results go to the dialog; a null result is passed on without filtering.
        RedBagSendDialog.onSendResult(this.f$0, (RedBagSendResultInfo) obj);
    }
}
