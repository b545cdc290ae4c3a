/*
 * Request with message code 5683 carrying three ids: the user, the red packet's sender and the big
 * red packet. getMsg returns that code.
 */
package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CRSRedPacketFairRQ extends CRSBase {
    public static final int CRS_MSG = 5683;

    private long aiUserId;
    private long redPacketSenderId;
    private long bigRedPacketId;

    public CRSRedPacketFairRQ(long aiUserId, long redPacketSenderId, long bigRedPacketId) {
        this.aiUserId = aiUserId;
        this.redPacketSenderId = redPacketSenderId;
        this.bigRedPacketId = bigRedPacketId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
