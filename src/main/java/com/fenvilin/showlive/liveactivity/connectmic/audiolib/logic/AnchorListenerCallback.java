/*
 * Forwards each JNI callback message, with its success flag and body unchanged, to the audio look
 * logic's onStopConMic.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

/**
 * Hands the anchor's mic stop (6012) to AudioConnectMicLookLogic.onStopConMic.
 */
public final class AnchorListenerCallback implements JNICallBackManager.IJNIListner {
    /**
     * Set once at construction; every message goes to this one logic.
     */
    public final AudioConnectMicLookLogic logic;

    public AnchorListenerCallback(AudioConnectMicLookLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onMessage(boolean succ, Object body) {
        logic.onStopConMic(succ, body);
    }
}
