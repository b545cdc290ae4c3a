/*
 * Message 6009 built with the acting user id, an allocated user id and a mic index; uid and anchor
 * have getters but no constructor argument.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserStopConMic extends CRSBase {
    public static final int CRS_MSG = 6009;

    private long uid;
    private long anchor;
    private int micIndex;
    private long aiUserId;
    private long allocUserId;

    /**
     * uid and anchor stay 0 after this constructor. Of the three arguments, only micIndex has a
     * getter.
     */
    public AudioUserStopConMic(long aiUserId, long allocUserId, int micIndex) {
        this.aiUserId = aiUserId;
        this.allocUserId = allocUserId;
        this.micIndex = micIndex;
    }

    public long getUid() {
        return uid;
    }

    public long getAnchor() {
        return anchor;
    }

    public int getMicIndex() {
        return micIndex;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
