/*
 * Reply 5682 with an error code, a sender id and a big packet id, all public fields.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsRedPacketRS extends CRSBase {
    public static final int CRS_MSG = 5682;

    public int err_code;
    public long redPacketSenderId;
    public long bigRedPacketId;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
