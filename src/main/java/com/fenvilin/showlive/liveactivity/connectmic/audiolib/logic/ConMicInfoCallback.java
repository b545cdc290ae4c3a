/*
 * Adapts a JNICallBackManager listener to the logic object: each message, failed ones included, is
 * forwarded with its success flag and body unchanged, on the caller's thread.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

/**
 * Hands the anchor's mic start notice (6002) to AudioConnectMicLookLogic.onStartConMic.
 */
public final class ConMicInfoCallback implements JNICallBackManager.IJNIListner {
    public final AudioConnectMicLookLogic logic;

    public ConMicInfoCallback(AudioConnectMicLookLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onMessage(boolean succ, Object body) {
        logic.onStartConMic(succ, body);
    }
}
