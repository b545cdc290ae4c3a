/*
 * JNICallBackManager listener that relays each message's flag and untyped payload unchanged to
 * relayFourthCallback on its float window.
 */
package com.fenvilin.showlive.fragment;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

public final class LookRoomJniCallbackListener implements JNICallBackManager.IJNIListner {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomJniCallbackListener(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onMessage(boolean bl, Object object) {
        this.floatWindow.relayFourthCallback(bl, object);
    }
}
