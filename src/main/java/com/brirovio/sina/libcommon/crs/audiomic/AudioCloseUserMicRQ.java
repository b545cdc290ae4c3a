/*
 * Message 6010 set up entirely in its constructor: the acting user id, a target uid, a mute flag
 * and a mic index.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioCloseUserMicRQ extends CRSBase {
    public static final int CRS_MSG = 6010;

    private long aiUserId;
    private long uid;
    private boolean mute;
    /**
     * Seat index; no range check is made on it here.
     */
    private int micIndex;

    public AudioCloseUserMicRQ(long aiUserId, long uid, boolean mute, int micIndex) {
        this.aiUserId = aiUserId;
        this.uid = uid;
        this.mute = mute;
        this.micIndex = micIndex;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
