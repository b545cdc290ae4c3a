package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class LuckBagSendStringObserver implements Observer {
    public final LuckBagSendDialog f$0;

    public LuckBagSendStringObserver(LuckBagSendDialog luckBagSendDialog) {
        this.f$0 = luckBagSendDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The balance arrives as a String; the dialog receives it as is, with no parsing here.
        LuckBagSendDialog.onBalanceChanged(this.f$0, (String) obj);
    }
}
