package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.LuckBagTaskInfo;

public final class LuckBagSendTaskObserver implements Observer {
    public final LuckBagSendDialog f$0;

    public LuckBagSendTaskObserver(LuckBagSendDialog luckBagSendDialog) {
        this.f$0 = luckBagSendDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Every task-info update is handled as a send success; null is passed on unfiltered.
        LuckBagSendDialog.onSendSuccess(this.f$0, (LuckBagTaskInfo) obj);
    }
}
