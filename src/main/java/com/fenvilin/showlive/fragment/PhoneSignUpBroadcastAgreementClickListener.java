/*
 * Routes clicks to the static PhoneSignUpFragment.forwardBroadcastAgreement, passing the stored
 * fragment because the static handler has no instance of its own.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class PhoneSignUpBroadcastAgreementClickListener implements View.OnClickListener {
    public final PhoneSignUpFragment fragment;

    public PhoneSignUpBroadcastAgreementClickListener(PhoneSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PhoneSignUpFragment.forwardBroadcastAgreement(this.fragment, view);
    }
}
