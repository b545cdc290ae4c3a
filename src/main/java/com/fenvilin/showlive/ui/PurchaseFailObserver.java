/*
 * LiveData observer for a RechargeDialogFragment: each value is cast to PurchaseFailInfo and
 * handed, with the fragment, to RechargeDialogFragment.onPurchaseFail; other types throw
 * ClassCastException.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.PurchaseFailInfo;

public final class PurchaseFailObserver implements Observer {
    public final RechargeDialogFragment fragment;

    public PurchaseFailObserver(RechargeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        RechargeDialogFragment.onPurchaseFail(this.fragment, (PurchaseFailInfo) value);
    }
}
