package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class FirstRechargeStringObserver implements Observer {
    public final FirstRechargeWebFragment f$0;

    public FirstRechargeStringObserver(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.f$0 = firstRechargeWebFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each String update goes to the order-id handler; a non-String value throws
        // ClassCastException.
        FirstRechargeWebFragment.dispatchOrderId(this.f$0, (String) obj);
    }
}
