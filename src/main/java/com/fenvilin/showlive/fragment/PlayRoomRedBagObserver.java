/*
 * Casts each value posted to an observed LiveData to RedBagOpenResult and passes it to
 * onRedBagResult on its PlayRoomFloat; a null value arrives as null.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.RedBagOpenResult;

public final class PlayRoomRedBagObserver implements Observer {
    public final PlayRoomFloat playRoomFloat;

    public PlayRoomRedBagObserver(PlayRoomFloat playRoomFloat) {
        this.playRoomFloat = playRoomFloat;
    }

    @Override
    public final void onChanged(Object obj) {
        this.playRoomFloat.onRedBagResult((RedBagOpenResult) obj);
    }
}
