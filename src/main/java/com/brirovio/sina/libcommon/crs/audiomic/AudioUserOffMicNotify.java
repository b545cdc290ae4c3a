/*
 * Read-only off-mic notice: a uid, an operation type, the anchor and the operating uid. It defines
 * no message number and no getMsg override.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserOffMicNotify extends CRSBase {
    private long uid;
    private int opType;
    private long anchor;
    private long opUid;

    public long getUid() {
        return uid;
    }

    public int getOpType() {
        return opType;
    }

    public long getAnchor() {
        return anchor;
    }

    public long getOpUid() {
        return opUid;
    }
}
