/*
 * Adapts a JNICallBackManager listener to the logic object, passing every message on with its
 * success flag and body untouched, so failed replies reach handleConMicInfo too.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

/**
 * Hands the room's mic seat information (6017) to AudioConnectMicLookLogic.handleConMicInfo.
 */
public final class StopSortListenerCallback implements JNICallBackManager.IJNIListner {
    public final AudioConnectMicLookLogic logic;

    public StopSortListenerCallback(AudioConnectMicLookLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onMessage(boolean succ, Object body) {
        logic.handleConMicInfo(succ, body);
    }
}
