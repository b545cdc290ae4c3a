/*
 * Relays each SkuDetails object from the Play Billing library, as emitted to this observer, into
 * FirstRechargeWebFragment.dispatchSkuDetails with the stored fragment.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.SkuDetails;

public final class FirstRechargeSkuDetailsObserver implements Observer {
    public final FirstRechargeWebFragment fragment;

    public FirstRechargeSkuDetailsObserver(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.fragment = firstRechargeWebFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any value that is not a SkuDetails makes this cast throw ClassCastException.
        FirstRechargeWebFragment.dispatchSkuDetails(this.fragment, (SkuDetails) obj);
    }
}
