/*
 * Relays each List emitted to this observer into FirstRechargeWebFragment.dispatchPurchases,
 * paired with the fragment supplied at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FirstRechargeListObserver implements Observer {
    public final FirstRechargeWebFragment fragment;

    public FirstRechargeListObserver(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.fragment = firstRechargeWebFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The raw List cast checks only that the value is a List, not the types of its elements.
        FirstRechargeWebFragment.dispatchPurchases(this.fragment, (List) obj);
    }
}
