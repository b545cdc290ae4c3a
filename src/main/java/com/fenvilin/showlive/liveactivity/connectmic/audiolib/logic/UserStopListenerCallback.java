/*
 * Adapts a JNICallBackManager listener to the logic object; every message, whether successful or
 * not, is passed to onUserOffMic unchanged and on the thread that delivered it.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

/**
 * Hands a user going off the mic (6009) to AudioConnectMicLookLogic.onUserOffMic.
 */
public final class UserStopListenerCallback implements JNICallBackManager.IJNIListner {
    public final AudioConnectMicLookLogic logic;

    public UserStopListenerCallback(AudioConnectMicLookLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onMessage(boolean succ, Object body) {
        logic.onUserOffMic(succ, body);
    }
}
