package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class RechargeDialogStringObserver implements Observer {
    public final RechargeDialogFragment f$0;

    public RechargeDialogStringObserver(RechargeDialogFragment rechargeDialogFragment) {
        this.f$0 = rechargeDialogFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Non-String values throw ClassCastException; null is handed to the dialog unchanged.
        RechargeDialogFragment.onStringResult(this.f$0, (String) obj);
    }
}
