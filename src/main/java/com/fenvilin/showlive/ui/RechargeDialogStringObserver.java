/*
 * Passes each String emitted to this observer to RechargeDialogFragment.onStringResult, together
 * with the fragment captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class RechargeDialogStringObserver implements Observer {
    public final RechargeDialogFragment fragment;

    public RechargeDialogStringObserver(RechargeDialogFragment rechargeDialogFragment) {
        this.fragment = rechargeDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Null passes the String cast and reaches onStringResult unchanged.
        RechargeDialogFragment.onStringResult(this.fragment, (String) obj);
    }
}
