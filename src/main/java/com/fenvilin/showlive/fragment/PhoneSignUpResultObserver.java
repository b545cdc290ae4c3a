/*
 * Passes each Boolean posted to an observed LiveData to PhoneSignUpFragment.forwardSignUpResult;
 * the same value type goes to forwardBooleanResult through the other observer.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

public final class PhoneSignUpResultObserver implements Observer {
    public final PhoneSignUpFragment fragment;

    public PhoneSignUpResultObserver(PhoneSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PhoneSignUpFragment.forwardSignUpResult(this.fragment, (Boolean) obj);
    }
}
