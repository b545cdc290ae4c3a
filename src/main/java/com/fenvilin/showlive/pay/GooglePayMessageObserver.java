/*
 * Forwards each emitted value, cast to String, to GooglePayActivity.onMessageChanged along with
 * the held activity.
 */
package com.fenvilin.showlive.pay;

import androidx.lifecycle.Observer;

public final class GooglePayMessageObserver implements Observer {
    public final GooglePayActivity activity;


    public GooglePayMessageObserver(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        GooglePayActivity.onMessageChanged(this.activity, (String) it);
    }
}
