/*
 * Request message built from a user id, a prop id and a prop name, and it reports its fixed
 * CRS_MSG code through getMsg.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUsePropEnterLimitRoomRQ extends CRSBase {
    public static final int CRS_MSG = 5456;

    long uid;
    int propid;
    String propName;

    public CrsUsePropEnterLimitRoomRQ(long uid, int propid, String propName) {
        this.uid = uid;
        this.propid = propid;
        this.propName = propName;
    }


    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Replaces the uid given to the constructor. The prop fields keep their constructor values.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }
}
