/*
 * Routes clicks to the static PhoneSignUpFragment.forwardPrivacyPolicy, passing the stored
 * fragment because the static handler has no instance of its own.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class PhoneSignUpPrivacyPolicyClickListener implements View.OnClickListener {
    public final PhoneSignUpFragment fragment;

    public PhoneSignUpPrivacyPolicyClickListener(PhoneSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PhoneSignUpFragment.forwardPrivacyPolicy(this.fragment, view);
    }
}
