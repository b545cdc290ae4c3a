package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CRSRedPacketRQ extends CRSBase {
    public static final int CRS_MSG = 5682;

    private long aiUserId;

    public CRSRedPacketRQ(long aiUserId, Long arg1, Integer arg2, int arg3, int arg4) {
        this.aiUserId = aiUserId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
