/*
 * Notification that holds a list of UserLiveInRoom entries, which getUlist returns as stored, and
 * it reports its fixed CRS_MSG code through getMsg.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserLiveInRoom;

public class CrsUserListNotify extends CRSBase {

    public static final int CRS_MSG = 5694;

    public List<UserLiveInRoom> getUlist() {
        return ulist;
    }

    private List<UserLiveInRoom> ulist;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
