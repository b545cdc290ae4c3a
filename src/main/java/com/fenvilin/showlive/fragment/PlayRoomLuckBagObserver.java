/*
 * Casts each value posted to an observed LiveData to LuckBagInfoResult and passes it to
 * onLuckBagResult on its PlayRoomFloat; a null value arrives as null.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.LuckBagInfoResult;

public final class PlayRoomLuckBagObserver implements Observer {
    public final PlayRoomFloat playRoomFloat;

    public PlayRoomLuckBagObserver(PlayRoomFloat playRoomFloat) {
        this.playRoomFloat = playRoomFloat;
    }

    @Override
    public final void onChanged(Object obj) {
        this.playRoomFloat.onLuckBagResult((LuckBagInfoResult) obj);
    }
}
