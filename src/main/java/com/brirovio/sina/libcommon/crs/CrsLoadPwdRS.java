/*
 * Reply 5482 carrying a room password string; nothing in this class sets it.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsLoadPwdRS extends CRSBase {
    public static final int CRS_MSG = 5482;

    private String roomPwd;

    public String getRoomPwd() {
        return roomPwd;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
