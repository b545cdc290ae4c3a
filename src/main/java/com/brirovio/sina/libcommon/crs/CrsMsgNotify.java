/*
 * Notify 5689 with a chatMsg flag and a reason string, readable only through getters.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsMsgNotify extends CRSBase {
    public static final int CRS_MSG = 5689;

    private boolean chatMsg;
    private String reason;

    public boolean isChatMsg() {
        return chatMsg;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
