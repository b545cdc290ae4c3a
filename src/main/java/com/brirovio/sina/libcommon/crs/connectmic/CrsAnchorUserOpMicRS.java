/*
 * Read-only message 5467 reporting an anchor, a uid, an operation type, a nickname and another uid
 * in BOpUid.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorUserOpMicRS extends CRSBase {
    public static final int CRS_MSG = 5467;

    private long anchor;
    private long uid;
    private int opType;
    private String nickName;
    /**
     * The field name is capitalised, and its getter is getBOpUid, unlike the getbOpUid spelling in
     * CrsConnectMicClose.
     */
    private long BOpUid;

    public long getAnchor() {
        return anchor;
    }

    public long getUid() {
        return uid;
    }

    public int getOpType() {
        return opType;
    }

    public String getNickName() {
        return nickName;
    }

    public long getBOpUid() {
        return BOpUid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
