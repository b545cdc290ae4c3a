/*
 * Implements a JNI callback listener whose onMessage only casts the received object to
 * CrsSet9MicModeRQNotify and stores nothing.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.logic;

import com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;

class Set9MicModeListener implements JNICallBackManager.IJNIListner {
    @Override
    public void onMessage(boolean isSuc, Object object) {
        CrsSet9MicModeRQNotify notify = (CrsSet9MicModeRQNotify) object;
    }
}
