/*
 * Request message 6000 carrying a user id, a mic type and an on-mic mode, all fixed at
 * construction; the class has no getters or setters.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroAudioConMicRQ extends CRSBase {
    public static final int CRS_MSG = 6000;

    private long aiUserId;
    private int micType;
    private int onMicMode;

    public AnchroAudioConMicRQ(long aiUserId, int micType, int onMicMode) {
        this.aiUserId = aiUserId;
        this.micType = micType;
        this.onMicMode = onMicMode;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
