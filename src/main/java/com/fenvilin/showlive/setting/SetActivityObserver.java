/*
 * Observes a lifecycle Boolean and hands each new value, together with the stored activity, to
 * SetActivity.onBackPressedSignal.
 */
package com.fenvilin.showlive.setting;

import androidx.lifecycle.Observer;

public final class SetActivityObserver implements Observer<Boolean> {
    public final SetActivity activity;

    public SetActivityObserver(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean onBackPressedSignal) {
        SetActivity.onBackPressedSignal(activity, onBackPressedSignal);
    }
}
