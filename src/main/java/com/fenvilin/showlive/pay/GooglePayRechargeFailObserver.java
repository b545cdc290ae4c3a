/*
 * Forwards each emitted value, cast to RechargeFailBean, to
 * GooglePayActivity.onRechargeFailChanged along with the held activity; other types throw
 * ClassCastException.
 */
package com.fenvilin.showlive.pay;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.RechargeFailBean;

public final class GooglePayRechargeFailObserver implements Observer {
    public final GooglePayActivity activity;


    public GooglePayRechargeFailObserver(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        GooglePayActivity.onRechargeFailChanged(this.activity, (RechargeFailBean) it);
    }
}
