/*
 * Click listener that forwards the clicked view, with the fragment stored at construction, to the
 * static ForgetPwdFragment.forwardOpenUserAgreement.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class ForgetPwdViewClickListener implements View.OnClickListener {
    public final ForgetPwdFragment forgetPwdFragment;

    public ForgetPwdViewClickListener(ForgetPwdFragment forgetPwdFragment) {
        this.forgetPwdFragment = forgetPwdFragment;
    }

    @Override
    public final void onClick(View view) {
        ForgetPwdFragment.forwardOpenUserAgreement(this.forgetPwdFragment, view);
    }
}
