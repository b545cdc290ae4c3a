/*
 * Observer that casts each emitted value to Integer and sends it with the captured fragment to
 * RechargeDialogFragment.onIntegerChanged; a null value passes through.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class RechargeIntegerObserver implements Observer {
    public final RechargeDialogFragment fragment;

    public RechargeIntegerObserver(RechargeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        RechargeDialogFragment.onIntegerChanged(this.fragment, (Integer) value);
    }
}
