package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class LuckBagMainBooleanObserver implements Observer {
    public final LuckBagMainDialog f$0;

    public LuckBagMainBooleanObserver(LuckBagMainDialog luckBagMainDialog) {
        this.f$0 = luckBagMainDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Completion flags go to the dialog; null is not filtered and reaches the forwarder
        // unchanged.
        LuckBagMainDialog.forwardCompleteChanged(this.f$0, (Boolean) obj);
    }
}
