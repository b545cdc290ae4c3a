package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class FirstRechargeIntegerObserver implements Observer {
    public final FirstRechargeWebFragment f$0;

    public FirstRechargeIntegerObserver(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.f$0 = firstRechargeWebFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Integer recharge results go to the fragment; a non-Integer value throws
        // ClassCastException.
        FirstRechargeWebFragment.dispatchRechargeResult(this.f$0, (Integer) obj);
    }
}
