/*
 * Message 5678 holding one anchor id, readable through getAnchor; nothing declared in the class
 * assigns it.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchorStartPKModeRQ extends CRSBase {
    public static final int CRS_MSG = 5678;

    private long anchor;

    public long getAnchor() {
        return anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
