/*
 * Bridges LiveData to GooglePayActivity.onBooleanChanged: each emitted value is cast to Boolean
 * and passed on with the held activity.
 */
package com.fenvilin.showlive.pay;

import androidx.lifecycle.Observer;

public final class GooglePayBooleanObserver implements Observer {
    public final GooglePayActivity activity;


    public GooglePayBooleanObserver(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        GooglePayActivity.onBooleanChanged(this.activity, (Boolean) it);
    }
}
