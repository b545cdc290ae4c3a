/*
 * Request with the code 5807 naming the acting user, the user acted on, a close flag and a seat
 * index, plus a type set separately.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsMuteCamRQ extends CRSBase {
    public final static int CRS_MSG = 5807;
    private long bOpedUid;
    private long opUid;
    private boolean bState;
    private int index;
    private int type;

    public CrsMuteCamRQ(long opUid, long bOpedUid, boolean isClose, int index) {
        this.opUid = opUid;
        this.bOpedUid = bOpedUid;
        // Stores isClose unchanged, so true here means close.
        this.bState = isClose;
        this.index = index;

    }

    /**
     * type has no constructor argument and stays 0 unless this is called before the request is
     * used.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
