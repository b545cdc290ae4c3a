/*
 * Request with the code 5484 in which a user id, an anchor id and a mic index are sent together.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsUserApplyMicRQ extends CRSBase {
    public final static int CRS_MSG = 5484;

    private long anchor;
    private long uid;
    private int micIndex;

    /**
     * All three values are fixed at construction, since the class has no setters.
     */
    public CrsUserApplyMicRQ(long uid, long anchor, int micIndex) {
        this.uid = uid;
        this.anchor = anchor;
        this.micIndex = micIndex;
    }

    public long getAnchor() {
        return anchor;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
