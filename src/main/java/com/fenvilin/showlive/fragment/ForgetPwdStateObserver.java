/*
 * Observer that casts each emitted value to Boolean and forwards it with the stored fragment to
 * ForgetPwdFragment.forwardRegisterResult; any other type throws ClassCastException.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

public final class ForgetPwdStateObserver implements Observer {
    public final ForgetPwdFragment forgetPwdFragment;

    public ForgetPwdStateObserver(ForgetPwdFragment forgetPwdFragment) {
        this.forgetPwdFragment = forgetPwdFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ForgetPwdFragment.forwardRegisterResult(this.forgetPwdFragment, (Boolean) obj);
    }
}
