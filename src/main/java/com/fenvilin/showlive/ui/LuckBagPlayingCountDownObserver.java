/*
 * Passes each LookRoomViewModel.CountDownState emitted to this observer to
 * LuckBagPlayingDialog.forwardCountDown, with the dialog given at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel;

public final class LuckBagPlayingCountDownObserver implements Observer {
    public final LuckBagPlayingDialog dialog;

    public LuckBagPlayingCountDownObserver(LuckBagPlayingDialog luckBagPlayingDialog) {
        this.dialog = luckBagPlayingDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only the LookRoomViewModel state type is accepted; any other value, including a
        // PlayRoomViewModel state, throws ClassCastException here.
        LuckBagPlayingDialog.forwardCountDown(this.dialog, (LookRoomViewModel.CountDownState) obj);
    }
}
