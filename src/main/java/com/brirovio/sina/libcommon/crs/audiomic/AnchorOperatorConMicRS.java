/*
 * Reply 6007 with result code res, the anchor, the operating user (opUid, opType) and the affected
 * user's uid, nickName, photo and seat index. Request 6006, AnchorOperatorConMicRQ, sends matching
 * micIndex and uid fields.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchorOperatorConMicRS extends CRSBase {
    public static final int CRS_MSG = 6007;

    private int res;
    private long anchor;
    private long opUid;
    private int opType;
    private long uid;
    private String nickName;
    /**
     * photo is an int, not a string.
     */
    private int photo;
    private int micIndex;

    public int getRes() {
        return res;
    }

    public long getAnchor() {
        return anchor;
    }

    public long getOpUid() {
        return opUid;
    }

    public int getOpType() {
        return opType;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhoto() {
        return photo;
    }

    public int getMicIndex() {
        return micIndex;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
