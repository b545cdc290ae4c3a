/*
 * Message 5476 built with the acting user id, a second uid stored as bOpUid and an id. anchor and
 * clear can be read but are not set here.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsConnectMicClose extends CRSBase {
    public static final int CRS_MSG = 5476;

    private long bOpUid;
    private long anchor;
    private boolean clear;
    private long aiUserId;
    private long id;

    /**
     * Of the three arguments, only bOpUid is exposed, through getbOpUid.
     */
    public CrsConnectMicClose(long aiUserId, long arg1, long id) {
        this.aiUserId = aiUserId;
        this.bOpUid = arg1;
        this.id = id;
    }

    public long getbOpUid() {
        return bOpUid;
    }

    public long getAnchor() {
        return anchor;
    }

    public boolean isClear() {
        return clear;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
