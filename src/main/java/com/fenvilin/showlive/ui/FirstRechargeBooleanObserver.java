/*
 * Relays each Boolean emitted to this observer into
 * FirstRechargeWebFragment.dispatchAddCoinsResult, along with the fragment captured at
 * construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class FirstRechargeBooleanObserver implements Observer {
    public final FirstRechargeWebFragment fragment;

    public FirstRechargeBooleanObserver(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.fragment = firstRechargeWebFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null value passes the cast unchanged, while a non-Boolean value throws
        // ClassCastException.
        FirstRechargeWebFragment.dispatchAddCoinsResult(this.fragment, (Boolean) obj);
    }
}
