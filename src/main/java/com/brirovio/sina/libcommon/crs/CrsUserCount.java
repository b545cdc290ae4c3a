/*
 * Holds an anchor id and a count, read-only, with message id 0 from CRSBase.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUserCount extends CRSBase {
    private long anchorid;
    private int count;

    public long getAnchorid() {
        return anchorid;
    }

    public int getCount() {
        return count;
    }
}
