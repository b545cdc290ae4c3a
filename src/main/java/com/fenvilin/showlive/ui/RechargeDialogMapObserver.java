/*
 * Passes each Map emitted to this observer to RechargeDialogFragment.onMapResult, together with
 * the fragment captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class RechargeDialogMapObserver implements Observer {
    public final RechargeDialogFragment fragment;

    public RechargeDialogMapObserver(RechargeDialogFragment rechargeDialogFragment) {
        this.fragment = rechargeDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The raw Map cast checks neither the key types nor the value types.
        RechargeDialogFragment.onMapResult(this.fragment, (Map) obj);
    }
}
