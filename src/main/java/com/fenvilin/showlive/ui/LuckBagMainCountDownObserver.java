/*
 * Passes each LookRoomViewModel.CountDownState emitted to this observer to
 * LuckBagMainDialog.forwardLookCountDown, together with the dialog captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel;

public final class LuckBagMainCountDownObserver implements Observer {
    public final LuckBagMainDialog dialog;

    public LuckBagMainCountDownObserver(LuckBagMainDialog luckBagMainDialog) {
        this.dialog = luckBagMainDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // A PlayRoomViewModel.CountDownState reaching this cast throws ClassCastException;
        // LuckBagMainPlayRoomObserver takes that type.
        LuckBagMainDialog.forwardLookCountDown(this.dialog, (LookRoomViewModel.CountDownState) obj);
    }
}
