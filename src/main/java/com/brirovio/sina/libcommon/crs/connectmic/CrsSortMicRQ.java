/*
 * Message 5461 carrying the acting user id and a mic index, both fixed at construction;
 * CrsSortMicRS has the next number, 5462.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsSortMicRQ extends CRSBase {
    public static final int CRS_MSG = 5461;

    private long aiUserId;
    private int index;

    public CrsSortMicRQ(long aiUserId, int index) {
        this.aiUserId = aiUserId;
        this.index = index;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
