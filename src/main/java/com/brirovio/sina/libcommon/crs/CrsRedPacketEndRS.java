/*
 * Reply 5686 with a sender id in a public field that has no getter.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsRedPacketEndRS extends CRSBase {
    public static final int CRS_MSG = 5686;

    public long redPacketSenderId;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
