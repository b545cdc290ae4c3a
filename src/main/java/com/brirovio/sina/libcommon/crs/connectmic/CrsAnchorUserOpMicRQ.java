package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * The anchor's operation on a mic seat (5465): the operation type, the anchor, the seat index,
 * the user on it, who operates, and for type 5 (mute) the new state.
 */
public class CrsAnchorUserOpMicRQ extends CRSBase {
    public static final int CRS_MSG = 5465;

    private int type;
    private long aiUserId;
    private int index;
    private long toUid;
    private long opUid;
    private boolean bState;

    public CrsAnchorUserOpMicRQ(int type, long aiUserId, int index, long toUid, long opUid) {
        this.type = type;
        this.aiUserId = aiUserId;
        this.index = index;
        this.toUid = toUid;
        this.opUid = opUid;
    }

    public CrsAnchorUserOpMicRQ setbState(boolean bState) {
        this.bState = bState;
        return this;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
