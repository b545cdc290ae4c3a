/*
 * Reply 5684 with an error code, robpoint and a sender id, all public fields.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsRedPacketResultRS extends CRSBase {
    public static final int CRS_MSG = 5684;

    public int err_code;
    public int robpoint;
    public long redPacketSenderId;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
