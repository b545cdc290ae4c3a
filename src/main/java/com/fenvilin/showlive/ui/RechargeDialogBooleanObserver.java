/*
 * Passes each Boolean emitted to this observer to RechargeDialogFragment.onBooleanResult, together
 * with the fragment captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class RechargeDialogBooleanObserver implements Observer {
    public final RechargeDialogFragment fragment;

    public RechargeDialogBooleanObserver(RechargeDialogFragment rechargeDialogFragment) {
        this.fragment = rechargeDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value stays boxed, so a null Boolean is not unboxed in this class.
        RechargeDialogFragment.onBooleanResult(this.fragment, (Boolean) obj);
    }
}
