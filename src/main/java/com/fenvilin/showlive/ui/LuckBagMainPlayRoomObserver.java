/*
 * Passes each PlayRoomViewModel.CountDownState emitted to this observer to
 * LuckBagMainDialog.forwardPlayCountDown, with the dialog given at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.liveactivity.viewmodel.PlayRoomViewModel;

public final class LuckBagMainPlayRoomObserver implements Observer {
    public final LuckBagMainDialog dialog;

    public LuckBagMainPlayRoomObserver(LuckBagMainDialog luckBagMainDialog) {
        this.dialog = luckBagMainDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // Mirrors LuckBagMainCountDownObserver for the PlayRoomViewModel state type, sending it to
        // forwardPlayCountDown rather than forwardLookCountDown.
        LuckBagMainDialog.forwardPlayCountDown(this.dialog, (PlayRoomViewModel.CountDownState) obj);
    }
}
