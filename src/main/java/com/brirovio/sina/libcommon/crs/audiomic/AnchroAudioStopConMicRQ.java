/*
 * Message 6012 built from one user id, with a getter for an anchor id.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroAudioStopConMicRQ extends CRSBase {
    public static final int CRS_MSG = 6012;

    private long anchor;
    private long aiUserId;

    /**
     * Only aiUserId is taken, so anchor keeps the long default of 0 here.
     */
    public AnchroAudioStopConMicRQ(long aiUserId) {
        this.aiUserId = aiUserId;
    }

    public long getAnchor() {
        return anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
