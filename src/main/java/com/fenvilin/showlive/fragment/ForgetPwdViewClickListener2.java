/*
 * Click listener that forwards the clicked view, with the fragment stored at construction, to the
 * static ForgetPwdFragment.forwardOpenBroadcastAgreement.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class ForgetPwdViewClickListener2 implements View.OnClickListener {
    public final ForgetPwdFragment forgetPwdFragment;

    public ForgetPwdViewClickListener2(ForgetPwdFragment forgetPwdFragment) {
        this.forgetPwdFragment = forgetPwdFragment;
    }

    @Override
    public final void onClick(View view) {
        ForgetPwdFragment.forwardOpenBroadcastAgreement(this.forgetPwdFragment, view);
    }
}
