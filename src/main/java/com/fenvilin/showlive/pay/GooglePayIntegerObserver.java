/*
 * Forwards each emitted value, cast to Integer, to GooglePayActivity.onIntegerChanged along with
 * the activity given at construction.
 */
package com.fenvilin.showlive.pay;

import androidx.lifecycle.Observer;

public final class GooglePayIntegerObserver implements Observer {
    public final GooglePayActivity activity;


    public GooglePayIntegerObserver(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        GooglePayActivity.onIntegerChanged(this.activity, (Integer) it);
    }
}
