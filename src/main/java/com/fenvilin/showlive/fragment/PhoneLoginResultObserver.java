/*
 * LiveData observer that casts each emitted value to Boolean and forwards it with the stored
 * fragment to PhoneLoginFragment.invokeLoginResult; any other type throws ClassCastException.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

public final class PhoneLoginResultObserver implements Observer {
    public final PhoneLoginFragment phoneLoginFragment;

    public PhoneLoginResultObserver(PhoneLoginFragment phoneLoginFragment) {
        this.phoneLoginFragment = phoneLoginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PhoneLoginFragment.invokeLoginResult(this.phoneLoginFragment, (Boolean) obj);
    }
}
