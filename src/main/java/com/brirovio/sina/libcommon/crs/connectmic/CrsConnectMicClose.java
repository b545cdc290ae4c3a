package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsConnectMicClose extends CRSBase {
    public static final int CRS_MSG = 5476;

    private long bOpUid;
    private long anchor;
    private boolean clear;

    public long getbOpUid() {
        return bOpUid;
    }

    public long getAnchor() {
        return anchor;
    }

    public boolean isClear() {
        return clear;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
