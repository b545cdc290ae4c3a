/*
 * Forwards every checked-state change of the switch it is attached to into
 * SpeSetFragment.onThirdSwitchChanged, passing the stored fragment, the switch and its new state.
 */
package com.fenvilin.showlive.setting.fragment;

import android.widget.CompoundButton;

public final class SpeSetThirdSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SpeSetFragment speSetFragment;

    public SpeSetThirdSwitchListener(SpeSetFragment speSetFragment) {
        this.speSetFragment = speSetFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SpeSetFragment.onThirdSwitchChanged(speSetFragment, compoundButton, isChecked);
    }
}
