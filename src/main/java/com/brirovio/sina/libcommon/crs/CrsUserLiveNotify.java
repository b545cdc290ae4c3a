package com.brirovio.sina.libcommon.crs;

public class CrsUserLiveNotify extends CRSBase {
    public static final int CRS_MSG = 5526;

    private long srcUid;

    public long getSrcUid() {
        return srcUid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
