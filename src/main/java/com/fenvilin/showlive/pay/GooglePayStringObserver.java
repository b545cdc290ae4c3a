/*
 * Forwards each emitted value, cast to String, to GooglePayActivity.onStringChanged along with the
 * held activity.
 */
package com.fenvilin.showlive.pay;

import androidx.lifecycle.Observer;

public final class GooglePayStringObserver implements Observer {
    public final GooglePayActivity activity;


    public GooglePayStringObserver(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        GooglePayActivity.onStringChanged(this.activity, (String) it);
    }
}
