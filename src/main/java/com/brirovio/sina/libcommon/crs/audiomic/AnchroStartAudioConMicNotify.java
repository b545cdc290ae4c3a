/*
 * Read-only notice of a result code, anchor, mic type, push URL and common id. Unlike most classes
 * here, it defines no CRS_MSG constant and does not override getMsg.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroStartAudioConMicNotify extends CRSBase {
    private int res;
    private long anchor;
    private int micType;
    private String pushUrl;
    private long commonId;

    public int getRes() {
        return res;
    }

    public long getAnchor() {
        return anchor;
    }

    public int getMicType() {
        return micType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public long getCommonId() {
        return commonId;
    }
}
