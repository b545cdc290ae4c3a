/*
 * Casts each value posted to an observed LiveData to LuckBagInfoResult and passes it to the float
 * window's showLuckBag; a null value arrives as null.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.LuckBagInfoResult;

public final class LookRoomLuckBagObserver implements Observer {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomLuckBagObserver(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onChanged(Object obj) {
        this.floatWindow.showLuckBag((LuckBagInfoResult) obj);
    }
}
