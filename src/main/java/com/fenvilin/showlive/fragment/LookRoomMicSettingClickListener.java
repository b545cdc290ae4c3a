/*
 * On click, calls the float window's bindGameMicSetting with the binding captured at construction
 * and the view that was clicked.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

import com.fenvilin.databinding.GameMicSettingBinding;

public final class LookRoomMicSettingClickListener implements View.OnClickListener {
    /**
     * Captured up front because a click callback supplies only the clicked View, not the settings
     * binding the handler works on.
     */
    public final GameMicSettingBinding binding;
    public final LookRoomFloatWnd floatWindow;

    public LookRoomMicSettingClickListener(LookRoomFloatWnd floatWindow, GameMicSettingBinding gameMicSettingBinding) {
        this.floatWindow = floatWindow;
        this.binding = gameMicSettingBinding;
    }

    @Override
    public final void onClick(View view) {
        this.floatWindow.bindGameMicSetting(this.binding, view);
    }
}
