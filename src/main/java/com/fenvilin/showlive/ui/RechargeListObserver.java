/*
 * LiveData observer that casts each emitted value to a raw List and hands it, along with the
 * captured fragment, to RechargeDialogFragment.onListLoaded.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class RechargeListObserver implements Observer {
    public final RechargeDialogFragment fragment;

    public RechargeListObserver(RechargeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        RechargeDialogFragment.onListLoaded(this.fragment, (List) value);
    }
}
