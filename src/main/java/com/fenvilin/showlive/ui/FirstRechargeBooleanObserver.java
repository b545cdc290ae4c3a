package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class FirstRechargeBooleanObserver implements Observer {
    public final FirstRechargeWebFragment f$0;

    public FirstRechargeBooleanObserver(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.f$0 = firstRechargeWebFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Add-coins outcomes arrive as Boolean; null is passed on, and a non-Boolean throws
        // ClassCastException.
        FirstRechargeWebFragment.dispatchAddCoinsResult(this.f$0, (Boolean) obj);
    }
}
