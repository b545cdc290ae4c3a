/*
 * Response message that holds a user id and an anchor id, each with a plain getter and setter, and
 * getMsg returns the class's fixed CRS_MSG code.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUsePropEnterLimitRoomRS extends CRSBase {
    public static final int CRS_MSG = 5457;
    long uid;
    long anchor;
    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getAnchor() {
        return anchor;
    }

    public long getUid() {
        return uid;
    }

    public void setAnchor(long anchor) {
        this.anchor = anchor;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
