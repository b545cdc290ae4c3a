/*
 * Click listener that hands the clicked view, with the fragment stored at construction, to the
 * static PhoneLoginFragment.invokeShowUserAgreement.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class PhoneLoginClickListener implements View.OnClickListener {
    public final PhoneLoginFragment phoneLoginFragment;

    public PhoneLoginClickListener(PhoneLoginFragment phoneLoginFragment) {
        this.phoneLoginFragment = phoneLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        PhoneLoginFragment.invokeShowUserAgreement(this.phoneLoginFragment, view);
    }
}
