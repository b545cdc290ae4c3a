/*
 * Passes each Boolean posted to an observed LiveData to the static
 * PhoneSignUpFragment.forwardBooleanResult, together with the stored fragment.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

public final class PhoneSignUpBooleanResultObserver implements Observer {
    public final PhoneSignUpFragment fragment;

    public PhoneSignUpBooleanResultObserver(PhoneSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A posted null survives the cast, so the handler can receive null rather than true or
        // false.
        PhoneSignUpFragment.forwardBooleanResult(this.fragment, (Boolean) obj);
    }
}
