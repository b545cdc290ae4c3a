/*
 * Routes clicks to the static PhoneSignUpFragment.forwardUserAgreement, passing the stored
 * fragment because the static handler has no instance of its own.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class PhoneSignUpUserAgreementClickListener implements View.OnClickListener {
    public final PhoneSignUpFragment fragment;

    public PhoneSignUpUserAgreementClickListener(PhoneSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PhoneSignUpFragment.forwardUserAgreement(this.fragment, view);
    }
}
