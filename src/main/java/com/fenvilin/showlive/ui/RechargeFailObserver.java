/*
 * LiveData observer that casts each emitted value to RechargeFailBean and delivers it, together
 * with the captured fragment, to RechargeDialogFragment.onRechargeFail; mismatched types throw
 * ClassCastException.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.RechargeFailBean;

public final class RechargeFailObserver implements Observer {
    public final RechargeDialogFragment fragment;

    public RechargeFailObserver(RechargeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        RechargeDialogFragment.onRechargeFail(this.fragment, (RechargeFailBean) value);
    }
}
