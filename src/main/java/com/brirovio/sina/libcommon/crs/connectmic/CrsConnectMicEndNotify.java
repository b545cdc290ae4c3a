package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsConnectMicEndNotify extends CRSBase {
    public static final int CRS_MSG = 5472;

    private long anchor;
    private long aiUserId;

    public CrsConnectMicEndNotify(long aiUserId) {
        this.aiUserId = aiUserId;
    }

    public long getAnchor() {
        return anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
