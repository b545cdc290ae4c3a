/*
 * Routes clicks to the static PhoneSignUpFragment.forwardPhoneRegister, passing the stored
 * fragment because the static handler has no instance of its own.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class PhoneSignUpRegisterClickListener implements View.OnClickListener {
    public final PhoneSignUpFragment fragment;

    public PhoneSignUpRegisterClickListener(PhoneSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PhoneSignUpFragment.forwardPhoneRegister(this.fragment, view);
    }
}
