/*
 * Read-only message 5479, the same number as CrsLockMicRQ, with a success flag, mic index, boolean
 * state and result code.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsLockMicRS extends CRSBase {
    public static final int CRS_MSG = 5479;

    private boolean suc;
    private int index;
    private boolean bState;
    /**
     * It is kept alongside suc, so one instance carries both a flag and a numeric result.
     */
    private int res;

    public boolean isSuc() {
        return suc;
    }

    public int getIndex() {
        return index;
    }

    public boolean isbState() {
        return bState;
    }

    public int getRes() {
        return res;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
