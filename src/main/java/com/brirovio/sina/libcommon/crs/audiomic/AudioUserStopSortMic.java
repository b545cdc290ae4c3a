/*
 * Message 6015 carrying the acting user id, a second uid stored as bOpUid and an allocated user
 * id; opUid and anchor can only be read.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserStopSortMic extends CRSBase {
    public static final int CRS_MSG = 6015;

    private long opUid;
    private long bOpUid;
    private long anchor;
    private long aiUserId;
    private long allocUserId;

    /**
     * The second argument goes into bOpUid, the one constructor value that getbOpUid exposes;
     * opUid and anchor remain 0.
     */
    public AudioUserStopSortMic(long aiUserId, long arg1, long allocUserId) {
        this.aiUserId = aiUserId;
        this.bOpUid = arg1;
        this.allocUserId = allocUserId;
    }

    public long getOpUid() {
        return opUid;
    }

    public long getbOpUid() {
        return bOpUid;
    }

    public long getAnchor() {
        return anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
