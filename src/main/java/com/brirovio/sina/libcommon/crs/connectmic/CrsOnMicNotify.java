/*
 * Read-only message 5468 for a user going on a mic: uid, operation type, push URL, common id, mic
 * index, nickname and pnum.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsOnMicNotify extends CRSBase {
    public static final int CRS_MSG = 5468;

    private long uid;
    private int opType;
    private String pushUrl;
    private long commonId;
    private int micIndex;
    private String nickName;
    /**
     * This and nickName go beyond AudioUserOnMicNotify, which carries the first five fields but
     * has no nickname or pnum.
     */
    private int pnum;

    public long getUid() {
        return uid;
    }

    public int getOpType() {
        return opType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public long getCommonId() {
        return commonId;
    }

    public int getMicIndex() {
        return micIndex;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPnum() {
        return pnum;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
