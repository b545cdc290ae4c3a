/*
 * Message 5472 that wraps a single anchor id, passed in by the constructor and read back through
 * getAnchor.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsConnectMicEndNotify extends CRSBase {
    public static final int CRS_MSG = 5472;

    private long anchor;

    public CrsConnectMicEndNotify(long arg0) {
        this.anchor = arg0;
    }

    public long getAnchor() {
        return anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
