/*
 * LiveData observer that casts each emitted value to Boolean and forwards it with the stored
 * fragment to ForgetPwdFragment.forwardSendCodeStateChanged; any other type throws
 * ClassCastException.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

public final class ForgetPwdResultObserver implements Observer {
    public final ForgetPwdFragment forgetPwdFragment;

    public ForgetPwdResultObserver(ForgetPwdFragment forgetPwdFragment) {
        this.forgetPwdFragment = forgetPwdFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ForgetPwdFragment.forwardSendCodeStateChanged(this.forgetPwdFragment, (Boolean) obj);
    }
}
