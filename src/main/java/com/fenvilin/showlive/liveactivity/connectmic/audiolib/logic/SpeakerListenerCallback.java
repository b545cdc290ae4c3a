package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

/**
 * Hands the reply to the local user's mic queue request (6004) to AudioConnectMicLookLogic.onSortConMic.
 */
public final class SpeakerListenerCallback implements JNICallBackManager.IJNIListner {
    public final AudioConnectMicLookLogic logic;

    public SpeakerListenerCallback(AudioConnectMicLookLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onMessage(boolean succ, Object body) {
        logic.onSortConMic(succ, body);
    }
}
