/*
 * Read-only message 6016 pairing a user id with an experience value, both long.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserPropexpNotify extends CRSBase {
    public static final int CRS_MSG = 6016;

    private long uid;
    /**
     * CrsConnectMicPropexpNotify uses the same uid and exp layout as 5477.
     */
    private long exp;

    public long getUid() {
        return uid;
    }

    public long getExp() {
        return exp;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
