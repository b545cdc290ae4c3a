/*
 * Message 5612 with a single long exp value, read through getExp.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsOthAnchorCoin extends CRSBase {
    public static final int CRS_MSG = 5612;

    private long exp;

    public long getExp() {
        return exp;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
