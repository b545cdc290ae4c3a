/*
 * Read-only message 6011 holding a result code, the operating uid, the uid acted on, a boolean
 * state and a mic index.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioCloseUserMicRS extends CRSBase {
    public static final int CRS_MSG = 6011;

    private int res;
    private long opUid;
    /**
     * Its getter is named getbOpedUid, and bState's is isbState, keeping the lowercase b prefix of
     * the fields.
     */
    private long bOpedUid;
    private boolean bState;
    private int index;

    public int getRes() {
        return res;
    }

    public long getOpUid() {
        return opUid;
    }

    public long getbOpedUid() {
        return bOpedUid;
    }

    public boolean isbState() {
        return bState;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
