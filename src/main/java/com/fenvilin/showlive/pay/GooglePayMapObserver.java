/*
 * Forwards each emitted value, cast to a raw Map, to GooglePayActivity.onMapChanged along with the
 * activity given at construction.
 */
package com.fenvilin.showlive.pay;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class GooglePayMapObserver implements Observer {
    public final GooglePayActivity activity;


    public GooglePayMapObserver(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        GooglePayActivity.onMapChanged(this.activity, (Map) it);
    }
}
