/*
 * Read-only message 6004 naming the uid that went on a mic, an operation type, a push URL, a
 * common id and the mic index.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserOnMicNotify extends CRSBase {
    public static final int CRS_MSG = 6004;

    private long uid;
    private int opType;
    private String pushUrl;
    /**
     * This is a long here, while AudioConMicInfo keeps its commonId as a String.
     */
    private long commonId;
    private int micIndex;

    public long getUid() {
        return uid;
    }

    public int getOpType() {
        return opType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public long getCommonId() {
        return commonId;
    }

    public int getMicIndex() {
        return micIndex;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
