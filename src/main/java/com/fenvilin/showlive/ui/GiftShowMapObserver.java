package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import java.util.HashMap;

public final class GiftShowMapObserver implements Observer {
    public final GiftShowDialog f$0;

    public GiftShowMapObserver(GiftShowDialog giftShowDialog) {
        this.f$0 = giftShowDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Concrete HashMap cast: another Map class throws ClassCastException, and key and value
        // types stay unchecked.
        GiftShowDialog.onGiftMapChanged(this.f$0, (HashMap) obj);
    }
}
