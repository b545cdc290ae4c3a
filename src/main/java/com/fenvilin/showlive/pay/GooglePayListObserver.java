/*
 * Forwards each emitted value, cast to a raw List, to GooglePayActivity.onListChanged along with
 * the activity given at construction.
 */
package com.fenvilin.showlive.pay;

import androidx.lifecycle.Observer;

import java.util.List;

public final class GooglePayListObserver implements Observer {
    public final GooglePayActivity activity;


    public GooglePayListObserver(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        GooglePayActivity.onListChanged(this.activity, (List) it);
    }
}
