/*
 * Message 5665 that declares no fields; only getMsg is defined.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsReGetPushRQ extends CRSBase {
    public static final int CRS_MSG = 5665;


    public CrsReGetPushRQ(long arg0) {
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
