/*
 * Read-only message 5464 with a success flag, mic type, anchor, push URL and common id.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsConnectMicStartNotify extends CRSBase {
    public static final int CRS_MSG = 5464;

    /**
     * A boolean success flag, where the audio start notice AnchroStartAudioConMicNotify uses an
     * int res instead.
     */
    private boolean suc;
    private int micType;
    private long anchor;
    private String pushUrl;
    private long commonId;

    public boolean isSuc() {
        return suc;
    }

    public int getMicType() {
        return micType;
    }

    public long getAnchor() {
        return anchor;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public long getCommonId() {
        return commonId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
