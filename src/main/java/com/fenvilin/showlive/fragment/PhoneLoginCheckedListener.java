/*
 * Check-change listener that passes each toggle, with its button and new checked state, to the
 * static PhoneLoginFragment.invokePasswordVisibilityChanged along with the fragment it was built
 * with.
 */
package com.fenvilin.showlive.fragment;

import android.widget.CompoundButton;

public final class PhoneLoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PhoneLoginFragment phoneLoginFragment;

    public PhoneLoginCheckedListener(PhoneLoginFragment phoneLoginFragment) {
        this.phoneLoginFragment = phoneLoginFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PhoneLoginFragment.invokePasswordVisibilityChanged(this.phoneLoginFragment, compoundButton, isChecked);
    }
}
