package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsLockMicRQ extends CRSBase {
    public static final int CRS_MSG = 5479;

    private long aiUserId;
    private boolean fromServer;
    private int position;

    public CrsLockMicRQ(long aiUserId, boolean fromServer, int position) {
        this.aiUserId = aiUserId;
        this.fromServer = fromServer;
        this.position = position;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
