/*
 * Relays every checked-state change of the switch it is attached to into
 * SettingActivity.onSecreteCheckedChanged. That method applies the noble check and saves the
 * GIFT_SECRETE value.
 */
package com.fenvilin.showlive.setting;

import android.widget.CompoundButton;

public final class SettingSecreteSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public SettingSecreteSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.onSecreteCheckedChanged(compoundButton, isChecked);
    }
}
