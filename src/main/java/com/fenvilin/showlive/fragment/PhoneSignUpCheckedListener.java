/*
 * Check-change listener that passes each toggle, with its button and new checked state, to the
 * static PhoneSignUpFragment.forwardPasswordToggle along with the fragment it was built with.
 */
package com.fenvilin.showlive.fragment;

import android.widget.CompoundButton;

public final class PhoneSignUpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PhoneSignUpFragment phoneSignUpFragment;

    public PhoneSignUpCheckedListener(PhoneSignUpFragment phoneSignUpFragment) {
        this.phoneSignUpFragment = phoneSignUpFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PhoneSignUpFragment.forwardPasswordToggle(this.phoneSignUpFragment, compoundButton, isChecked);
    }
}
