/*
 * Click listener that hands the clicked view, with the fragment stored at construction, to the
 * static PhoneLoginFragment.invokeShowPrivacyPolicy.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class PhoneLoginViewClickListener implements View.OnClickListener {
    public final PhoneLoginFragment phoneLoginFragment;

    public PhoneLoginViewClickListener(PhoneLoginFragment phoneLoginFragment) {
        this.phoneLoginFragment = phoneLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        PhoneLoginFragment.invokeShowPrivacyPolicy(this.phoneLoginFragment, view);
    }
}
