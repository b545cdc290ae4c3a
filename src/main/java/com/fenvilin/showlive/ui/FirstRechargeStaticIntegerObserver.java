/*
 * Passes each Integer emitted to it into the static FirstRechargeWebFragment.dispatchBillingError;
 * it holds no fragment, so one stateless instance serves every caller.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class FirstRechargeStaticIntegerObserver implements Observer {
    /**
     * The private constructor leaves INSTANCE as the only instance, so callers register this
     * shared object.
     */
    public static final FirstRechargeStaticIntegerObserver INSTANCE = new FirstRechargeStaticIntegerObserver();

    private FirstRechargeStaticIntegerObserver() {
    }

    @Override
    public final void onChanged(Object obj) {
        FirstRechargeWebFragment.dispatchBillingError((Integer) obj);
    }
}
