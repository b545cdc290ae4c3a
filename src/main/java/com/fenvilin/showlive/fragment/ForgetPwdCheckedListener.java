/*
 * Check-change listener that passes each toggle, with its button and new checked state, to the
 * static ForgetPwdFragment.forwardPasswordVisibilityChanged along with the fragment it was built
 * with.
 */
package com.fenvilin.showlive.fragment;

import android.widget.CompoundButton;

public final class ForgetPwdCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ForgetPwdFragment forgetPwdFragment;

    public ForgetPwdCheckedListener(ForgetPwdFragment forgetPwdFragment) {
        this.forgetPwdFragment = forgetPwdFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ForgetPwdFragment.forwardPasswordVisibilityChanged(this.forgetPwdFragment, compoundButton, isChecked);
    }
}
