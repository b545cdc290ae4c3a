/*
 * Request 5481 sent with only a user id. CrsLoadPwdRS carries the next id, 5482.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsLoadPwdRQ extends CRSBase {
    public static final int CRS_MSG = 5481;

    private long aiUserId;

    public CrsLoadPwdRQ(long aiUserId) {
        this.aiUserId = aiUserId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
