/*
 * Message 373 holding a user's name and uid, an operation type mType and a managerId.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsOperated extends CRSBase {
    public static final int CRS_MSG = 373;

    private String name;
    private long uid;
    /**
     * The getter for mType is named getmType, not getMType.
     */
    private int mType;
    private long managerId;

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public int getmType() {
        return mType;
    }

    public long getManagerId() {
        return managerId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
