/*
 * Relays each String emitted to this observer into FirstRechargeWebFragment.dispatchOrderId,
 * passing along the fragment captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class FirstRechargeStringObserver implements Observer {
    public final FirstRechargeWebFragment fragment;

    public FirstRechargeStringObserver(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.fragment = firstRechargeWebFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Null passes the String cast and reaches the handler unchanged.
        FirstRechargeWebFragment.dispatchOrderId(this.fragment, (String) obj);
    }
}
