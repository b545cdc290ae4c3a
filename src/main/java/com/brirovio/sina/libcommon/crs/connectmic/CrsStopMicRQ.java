/*
 * Request with the code 5474 carrying a user id, an anchor id and a mic index.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsStopMicRQ extends CRSBase {
    public final static int CRS_MSG = 5474;

    private long anchor;
    private long uid;
    private int micIndex;

    public CrsStopMicRQ(long uid, long anchor, int micIndex) {
        this.uid = uid;
        this.anchor = anchor;
        this.micIndex = micIndex;
    }

    public long getAnchor() {
        return anchor;
    }

    public int getMicIndex() {
        return micIndex;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Sets only uid, leaving anchor and micIndex at 0, so getMicIndex cannot tell this case apart
     * from an explicit index 0.
     */
    public CrsStopMicRQ(long uid) {
        this.uid = uid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
