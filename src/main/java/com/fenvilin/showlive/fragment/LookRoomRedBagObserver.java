/*
 * Casts each posted value to RedBagOpenResult and passes it to showRedBagResult2; which LiveData
 * this is attached to decides that this handler, not showRedBagOutcome, runs.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.RedBagOpenResult;

public final class LookRoomRedBagObserver implements Observer {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomRedBagObserver(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onChanged(Object obj) {
        this.floatWindow.showRedBagResult2((RedBagOpenResult) obj);
    }
}
