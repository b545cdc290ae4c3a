/*
 * Observer that casts each emitted value to Integer and passes it, with the captured fragment, to
 * RechargeDialogFragment.onCountChanged; a null value passes through.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class RechargeCountObserver implements Observer {
    public final RechargeDialogFragment fragment;

    public RechargeCountObserver(RechargeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        RechargeDialogFragment.onCountChanged(this.fragment, (Integer) value);
    }
}
