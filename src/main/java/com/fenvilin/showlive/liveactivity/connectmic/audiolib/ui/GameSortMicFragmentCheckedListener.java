/*
 * Relays each checked-state change from a CompoundButton to the fragment's onAutoOnMicChanged,
 * passing only the new checked value and ignoring which button changed.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.widget.CompoundButton;

public final class GameSortMicFragmentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GameSortMicFragment fragment;

    public GameSortMicFragmentCheckedListener(GameSortMicFragment gameSortMicFragment) {
        this.fragment = gameSortMicFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.onAutoOnMicChanged(isChecked);
    }
}
