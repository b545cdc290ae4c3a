/*
 * Casts each value posted to an observed LiveData to GameGResult and shows it through the float
 * window's showGameResult; a value of any other type throws ClassCastException.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.GameGResult;

public final class LookRoomGameObserver implements Observer {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomGameObserver(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onChanged(Object obj) {
        this.floatWindow.showGameResult((GameGResult) obj);
    }
}
