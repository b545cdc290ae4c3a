/*
 * Click listener that forwards the clicked view, with the fragment stored at construction, to the
 * static ForgetPwdFragment.forwardNavigateToForget.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class ForgetPwdSecondClickListener implements View.OnClickListener {
    public final ForgetPwdFragment forgetPwdFragment;

    public ForgetPwdSecondClickListener(ForgetPwdFragment forgetPwdFragment) {
        this.forgetPwdFragment = forgetPwdFragment;
    }

    @Override
    public final void onClick(View view) {
        ForgetPwdFragment.forwardNavigateToForget(this.forgetPwdFragment, view);
    }
}
