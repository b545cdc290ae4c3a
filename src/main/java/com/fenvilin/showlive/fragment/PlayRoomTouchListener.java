/*
 * Sends touch events on the view it is attached to into the PlayRoomFloat's onGameNotifyTouched. A
 * true result consumes the event, and false lets it reach other handlers.
 */
package com.fenvilin.showlive.fragment;

import android.view.MotionEvent;
import android.view.View;

public final class PlayRoomTouchListener implements android.view.View.OnTouchListener {
    public final PlayRoomFloat playRoomFloat;

    public PlayRoomTouchListener(PlayRoomFloat playRoomFloat) {
        this.playRoomFloat = playRoomFloat;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.playRoomFloat.onGameNotifyTouched(view, motionEvent);
    }
}
