/*
 * Response with the code 5485 that pairs a user id and an anchor id with a result code.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsUserApplyMicRS extends CRSBase {

    public final static int CRS_MSG = 5485;

    private long anchor;
    private long uid;
    /**
     * Not set by the constructor and has no setter here, so it stays 0 unless filled in some other
     * way; getRes returns it as stored.
     */
    private int res;

    public CrsUserApplyMicRS(long uid, long anchor) {
        this.uid = uid;
        this.anchor = anchor;
    }

    public long getAnchor() {
        return anchor;
    }

    public int getRes() {
        return res;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
