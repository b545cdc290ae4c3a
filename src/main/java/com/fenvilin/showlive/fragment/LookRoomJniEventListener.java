/*
 * JNICallBackManager listener that hands each message's flag and untyped payload unchanged to
 * handleJniEvent on its float window.
 */
package com.fenvilin.showlive.fragment;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

public final class LookRoomJniEventListener implements JNICallBackManager.IJNIListner {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomJniEventListener(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onMessage(boolean bl, Object object) {
        this.floatWindow.handleJniEvent(bl, object);
    }
}
