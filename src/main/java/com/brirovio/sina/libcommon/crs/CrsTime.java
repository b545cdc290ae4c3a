/*
 * Message 5692 carrying a timestamp and an anchor id as longs, read through getters only.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsTime extends CRSBase {
    public static final int CRS_MSG = 5692;

    private long timestamp;
    private long anchorid;

    public long getTimestamp() {
        return timestamp;
    }

    public long getAnchorid() {
        return anchorid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
