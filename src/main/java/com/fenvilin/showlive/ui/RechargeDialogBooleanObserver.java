package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class RechargeDialogBooleanObserver implements Observer {
    public final RechargeDialogFragment f$0;

    public RechargeDialogBooleanObserver(RechargeDialogFragment rechargeDialogFragment) {
        this.f$0 = rechargeDialogFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Any non-Boolean value throws ClassCastException here; a null value passes through to the
        // dialog.
        RechargeDialogFragment.onBooleanResult(this.f$0, (Boolean) obj);
    }
}
