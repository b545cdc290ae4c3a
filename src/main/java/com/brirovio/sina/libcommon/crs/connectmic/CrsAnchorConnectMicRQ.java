/*
 * Message 5656 built from two ids, the caller's anchor and a destination anchor. The push URL,
 * common id, name and photo have getters but are not set by the constructor.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorConnectMicRQ extends CRSBase {
    public static final int CRS_MSG = 5656;

    private long anchor;
    private long destAnchor;
    private String pushUrl;
    private long commonId;
    private String name;
    private int photo;

    /**
     * arg1 is an int and is widened to the long destAnchor; for example, 42 becomes 42L.
     */
    public CrsAnchorConnectMicRQ(long arg0, int arg1) {
        this.anchor = arg0;
        this.destAnchor = arg1;
    }

    public long getAnchor() {
        return anchor;
    }

    public long getDestAnchor() {
        return destAnchor;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public long getCommonId() {
        return commonId;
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
