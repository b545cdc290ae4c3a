/*
 * Message 5656, the same number as CrsAnchorConnectMicRQ, carrying an anchor, result code, mic
 * type, common id, push URL, accept flag, name and photo.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorConnectMicRS extends CRSBase {
    public static final int CRS_MSG = 5656;

    private long anchor;
    private int res;
    private int micType;
    private long commonId;
    private String pushUrl;
    private boolean accept;
    private String name;
    private int photo;
    /**
     * It is set only by the constructor and has no getter.
     */
    private int type;

    /**
     * Only anchor and type are filled here; res, accept and the other fields keep their defaults
     * of 0, false or null unless assigned elsewhere.
     */
    public CrsAnchorConnectMicRS(long anchor, int type) {
        this.anchor = anchor;
        this.type = type;
    }

    public long getAnchor() {
        return anchor;
    }

    public int getRes() {
        return res;
    }

    public int getMicType() {
        return micType;
    }

    public long getCommonId() {
        return commonId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public boolean isAccept() {
        return accept;
    }

    public String getName() {
        return name;
    }

    public int getPhoto() {
        return photo;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
