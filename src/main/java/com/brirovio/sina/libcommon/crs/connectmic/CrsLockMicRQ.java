/*
 * Message 5479 declaring no fields; CrsLockMicRS is defined under the same number.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsLockMicRQ extends CRSBase {
    public static final int CRS_MSG = 5479;


    public CrsLockMicRQ(long arg0, boolean arg1, int arg2) {
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
