/*
 * Observer that casts each emitted value to String and forwards it with the captured fragment to
 * RechargeDialogFragment.onTextChanged; a null value passes through.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class RechargeTextObserver implements Observer {
    public final RechargeDialogFragment fragment;

    public RechargeTextObserver(RechargeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        RechargeDialogFragment.onTextChanged(this.fragment, (String) value);
    }
}
