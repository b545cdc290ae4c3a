/*
 * Passes each Boolean posted to an observed LiveData to IdLoginFragment.dispatchLoginResult with
 * the stored fragment; a null value passes the cast and arrives as null.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

public final class IdLoginBooleanObserver implements Observer {
    public final IdLoginFragment fragment;

    public IdLoginBooleanObserver(IdLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        IdLoginFragment.dispatchLoginResult(this.fragment, (Boolean) obj);
    }
}
