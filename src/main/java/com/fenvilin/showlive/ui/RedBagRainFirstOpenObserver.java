package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.RedBagOpenResult;

public final class RedBagRainFirstOpenObserver implements Observer {
    public final RedBagRainDialog f$0;

    public RedBagRainFirstOpenObserver(RedBagRainDialog redBagRainDialog) {
        this.f$0 = redBagRainDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Same result type as RedBagRainOpenObserver, but sent down the ViaFirst animation path
        // instead.
        RedBagRainDialog.animateCoinTipViaFirst(this.f$0, (RedBagOpenResult) obj);
    }
}
