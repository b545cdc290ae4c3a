/*
 * Adapts a JNICallBackManager listener to the logic object; each message goes straight to
 * handleStopSortMic with its success flag and body, with no filtering or checks here.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

/**
 * Hands a user leaving the mic queue (6015) to AudioConnectMicLookLogic.handleStopSortMic.
 */
public final class StopSortNotifyCallback implements JNICallBackManager.IJNIListner {
    public final AudioConnectMicLookLogic logic;

    public StopSortNotifyCallback(AudioConnectMicLookLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onMessage(boolean succ, Object body) {
        logic.handleStopSortMic(succ, body);
    }
}
