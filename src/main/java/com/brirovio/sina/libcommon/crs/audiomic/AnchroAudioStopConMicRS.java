/*
 * Read-only message 6013 carrying an anchor id and a push URL; with no constructor or setters
 * declared, both start at 0 and null.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroAudioStopConMicRS extends CRSBase {
    public static final int CRS_MSG = 6013;

    private long anchor;
    private String pushUrl;

    public long getAnchor() {
        return anchor;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
