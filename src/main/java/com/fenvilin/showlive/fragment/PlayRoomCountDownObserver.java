/*
 * Casts each value posted to an observed LiveData to PlayRoomViewModel.CountDownState and passes
 * it to onCountDown on its PlayRoomFloat; any other type throws ClassCastException.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.liveactivity.viewmodel.PlayRoomViewModel;

public final class PlayRoomCountDownObserver implements Observer {
    public final PlayRoomFloat playRoomFloat;

    public PlayRoomCountDownObserver(PlayRoomFloat playRoomFloat) {
        this.playRoomFloat = playRoomFloat;
    }

    @Override
    public final void onChanged(Object obj) {
        this.playRoomFloat.onCountDown((PlayRoomViewModel.CountDownState) obj);
    }
}
