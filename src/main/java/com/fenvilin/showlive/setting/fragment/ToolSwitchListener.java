/*
 * Forwards every checked-state change of the switch it is attached to into the static
 * ToolFragment.onToolSwitchChanged, passing the stored fragment, the switch and its new state.
 */
package com.fenvilin.showlive.setting.fragment;

import android.widget.CompoundButton;

public final class ToolSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ToolFragment toolFragment;

    public ToolSwitchListener(ToolFragment toolFragment) {
        this.toolFragment = toolFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ToolFragment.onToolSwitchChanged(toolFragment, compoundButton, isChecked);
    }
}
