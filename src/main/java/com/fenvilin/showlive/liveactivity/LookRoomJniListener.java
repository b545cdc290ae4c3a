package com.fenvilin.showlive.liveactivity;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;

/**
 * Forwards each native callback message, with its local flag and extra payload, to
 * LookRoomActivity.handleCrsTime unchanged.
 */
public final class LookRoomJniListener implements JNICallBackManager.IJNIListner {
    public final LookRoomActivity activity;

    public LookRoomJniListener(LookRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(boolean isLocal, Object extra) {
        activity.handleCrsTime(isLocal, extra);
    }
}
