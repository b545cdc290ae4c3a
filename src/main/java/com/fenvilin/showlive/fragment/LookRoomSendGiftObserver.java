/*
 * Casts each value posted to an observed LiveData to LookRoomViewModel.SendGiftState and passes it
 * to the float window's onSendGiftState; any other type throws ClassCastException.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel;

public final class LookRoomSendGiftObserver implements Observer {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomSendGiftObserver(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onChanged(Object obj) {
        this.floatWindow.onSendGiftState((LookRoomViewModel.SendGiftState) obj);
    }
}
