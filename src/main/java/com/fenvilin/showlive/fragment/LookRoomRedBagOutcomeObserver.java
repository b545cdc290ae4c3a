/*
 * Casts each posted value to RedBagOpenResult and passes it to showRedBagOutcome; the same result
 * type routes to showRedBagResult2 through LookRoomRedBagObserver instead.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.RedBagOpenResult;

public final class LookRoomRedBagOutcomeObserver implements Observer {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomRedBagOutcomeObserver(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onChanged(Object obj) {
        this.floatWindow.showRedBagOutcome((RedBagOpenResult) obj);
    }
}
