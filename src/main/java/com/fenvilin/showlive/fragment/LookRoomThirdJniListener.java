/*
 * JNICallBackManager listener that relays each message's flag and untyped payload unchanged to
 * relayThirdCallback on its float window.
 */
package com.fenvilin.showlive.fragment;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

public final class LookRoomThirdJniListener implements JNICallBackManager.IJNIListner {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomThirdJniListener(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onMessage(boolean bl, Object object) {
        this.floatWindow.relayThirdCallback(bl, object);
    }
}
