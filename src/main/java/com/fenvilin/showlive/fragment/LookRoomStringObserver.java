/*
 * Casts each value posted to an observed LiveData to String and passes it to the float window's
 * sendChatText; a null value arrives as null.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

public final class LookRoomStringObserver implements Observer {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomStringObserver(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onChanged(Object obj) {
        this.floatWindow.sendChatText((String) obj);
    }
}
