/*
 * Relays each message from the native callback manager, with its success flag and payload,
 * unchanged to the AnchorConnectMicLogic given at construction through onConnectMicRequestEvent.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.logic;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

public final class AnchorConnectMicCallback implements JNICallBackManager.IJNIListner {
    public final AnchorConnectMicLogic logic;
    public AnchorConnectMicCallback(AnchorConnectMicLogic anchorConnectMicLogic) {
        logic=anchorConnectMicLogic;
    }

    @Override
    public final void onMessage(boolean success, Object data) {
        logic.onConnectMicRequestEvent(success,data);
    }
}
