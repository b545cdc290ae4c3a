/*
 * Relays each Integer emitted to this observer into
 * FirstRechargeWebFragment.dispatchRechargeResult, with the fragment supplied at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class FirstRechargeIntegerObserver implements Observer {
    public final FirstRechargeWebFragment fragment;

    public FirstRechargeIntegerObserver(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.fragment = firstRechargeWebFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The Integer stays boxed, so a null value reaches the handler as null rather than being
        // unboxed here.
        FirstRechargeWebFragment.dispatchRechargeResult(this.fragment, (Integer) obj);
    }
}
