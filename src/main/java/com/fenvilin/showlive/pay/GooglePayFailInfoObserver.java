/*
 * Forwards each emitted value, cast to PurchaseFailInfo, to GooglePayActivity.onFailInfoChanged
 * along with the held activity; other types throw ClassCastException.
 */
package com.fenvilin.showlive.pay;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.PurchaseFailInfo;

public final class GooglePayFailInfoObserver implements Observer {
    public final GooglePayActivity activity;


    public GooglePayFailInfoObserver(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        GooglePayActivity.onFailInfoChanged(this.activity, (PurchaseFailInfo) it);
    }
}
