/*
 * Adapts LookRoomFloatWnd to JNICallBackManager's listener interface, so the window can be
 * registered as a callback target through a field set once in the constructor.
 */
package com.fenvilin.showlive.fragment;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

public final class LookRoomJniListenerE implements JNICallBackManager.IJNIListner {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomJniListenerE(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onMessage(boolean bl, Object object) {
        // Room chat messages go to relaySecondCallback unchanged.
        this.floatWindow.relaySecondCallback(bl, object);
    }
}
