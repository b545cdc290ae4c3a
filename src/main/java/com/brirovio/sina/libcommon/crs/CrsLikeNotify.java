/*
 * Notify 5645 carrying one user's uid and name, read-only through getters.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsLikeNotify extends CRSBase {
    public static final int CRS_MSG = 5645;

    private long uid;
    private String name;

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
