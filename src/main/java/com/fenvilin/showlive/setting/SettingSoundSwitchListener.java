/*
 * Relays every checked-state change of the switch it is attached to into
 * SettingActivity.onSoundCheckedChanged. That method recolors the switch and saves the GIFT_SOUND
 * value for the current user.
 */
package com.fenvilin.showlive.setting;

import android.widget.CompoundButton;

public final class SettingSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public SettingSoundSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.onSoundCheckedChanged(compoundButton, isChecked);
    }
}
