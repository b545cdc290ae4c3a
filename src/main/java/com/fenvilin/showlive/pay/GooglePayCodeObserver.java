/*
 * Forwards each emitted value, cast to Integer, to GooglePayActivity.onCodeChanged along with the
 * held activity.
 */
package com.fenvilin.showlive.pay;

import androidx.lifecycle.Observer;

public final class GooglePayCodeObserver implements Observer {
    public final GooglePayActivity activity;


    public GooglePayCodeObserver(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        GooglePayActivity.onCodeChanged(this.activity, (Integer) it);
    }
}
