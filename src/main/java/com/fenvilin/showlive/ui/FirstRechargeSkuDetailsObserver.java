package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.SkuDetails;

public final class FirstRechargeSkuDetailsObserver implements Observer {
    public final FirstRechargeWebFragment f$0;

    public FirstRechargeSkuDetailsObserver(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.f$0 = firstRechargeWebFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Expects Google Play Billing SkuDetails; anything else throws ClassCastException, while
        // null reaches the fragment unchanged.
        FirstRechargeWebFragment.dispatchSkuDetails(this.f$0, (SkuDetails) obj);
    }
}
