/*
 * Read-only message 6001 holding a result code, an anchor id, a mic type, a push URL and an on-mic
 * mode. It declares no constructor or setters.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroAudioConMicRS extends CRSBase {
    /**
     * Numbered one after the 6000 of AnchroAudioConMicRQ.
     */
    public static final int CRS_MSG = 6001;

    private int res;
    private long anchor;
    private int micType;
    private String pushUrl;
    private int onMicMode;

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

    public int getOnMicMode() {
        return onMicMode;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
