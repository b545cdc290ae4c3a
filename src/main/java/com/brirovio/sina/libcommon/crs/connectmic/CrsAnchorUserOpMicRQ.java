package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorUserOpMicRQ extends CRSBase {
    public static final int CRS_MSG = 5465;

    private boolean bState;
    private int type;
    private long aiUserId;

    public CrsAnchorUserOpMicRQ(int type, long aiUserId, int arg2, int arg3, long arg4) {
        this.type = type;
        this.aiUserId = aiUserId;
    }

    public void setbState(boolean bState) {
        this.bState = bState;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
