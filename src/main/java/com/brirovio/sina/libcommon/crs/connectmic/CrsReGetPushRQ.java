package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsReGetPushRQ extends CRSBase {
    public static final int CRS_MSG = 5665;

    private long aiUserId;

    public CrsReGetPushRQ(long aiUserId) {
        this.aiUserId = aiUserId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
