/*
 * Read-only message 5462 holding a success flag and a numeric result code, numbered one after
 * CrsSortMicRQ's 5461.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsSortMicRS extends CRSBase {
    public static final int CRS_MSG = 5462;

    private boolean suc;
    private int res;

    public boolean isSuc() {
        return suc;
    }

    public int getRes() {
        return res;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
