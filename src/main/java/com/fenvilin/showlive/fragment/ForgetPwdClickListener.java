/*
 * Click listener that hands the clicked view, with the fragment stored at construction, to the
 * static ForgetPwdFragment.forwardOpenPrivacyAgreement.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class ForgetPwdClickListener implements View.OnClickListener {
    public final ForgetPwdFragment forgetPwdFragment;

    public ForgetPwdClickListener(ForgetPwdFragment forgetPwdFragment) {
        this.forgetPwdFragment = forgetPwdFragment;
    }

    @Override
    public final void onClick(View view) {
        ForgetPwdFragment.forwardOpenPrivacyAgreement(this.forgetPwdFragment, view);
    }
}
