/*
 * JNICallBackManager listener that relays each message's flag and untyped payload unchanged to
 * relayFirstCallback on its float window, without inspecting either.
 */
package com.fenvilin.showlive.fragment;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

public final class LookRoomFirstJniListener implements JNICallBackManager.IJNIListner {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomFirstJniListener(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onMessage(boolean bl, Object object) {
        this.floatWindow.relayFirstCallback(bl, object);
    }
}
