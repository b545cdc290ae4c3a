/*
 * Read-only message 6005 giving a user's uid, nickname and photo number. These are the same three
 * fields AudioConMicInfo.AudioSortInfo holds for each entry of its sort list.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class SortMicNewUserNotify extends CRSBase {
    public static final int CRS_MSG = 6005;

    private long uid;
    private String nickName;
    private int photo;

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhoto() {
        return photo;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
