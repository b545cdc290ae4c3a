/*
 * Notification built from a user id and an anchor id that carries a list of UserIdentityInfo
 * entries, which getIdentity returns. getMsg gives the class's fixed CRS_MSG code.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserIdentityInfo;

public class CrsUserVipCardNotify extends CRSBase {

    public static final int CRS_MSG = 5545;

    private List<UserIdentityInfo> identitys;

    private long uid;

    public CrsUserVipCardNotify(long uid,long anchor) {
        this.uid = uid;
        this.anchorId = anchor;
    }

    public long getUid() {
        return uid;
    }

    private long anchorId;


    public List<UserIdentityInfo> getIdentity() {
        return identitys;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
