/*
 * Read-only message 5469 naming the operating uid, the uid taken off the mic, the anchor and an
 * operation type. AudioUserOffMicNotify has the same four fields but no number.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsOffMicNotify extends CRSBase {
    public static final int CRS_MSG = 5469;

    private long opUid;
    private long uid;
    private long anchor;
    private int opType;

    public long getOpUid() {
        return opUid;
    }

    public long getUid() {
        return uid;
    }

    public long getAnchor() {
        return anchor;
    }

    public int getOpType() {
        return opType;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
