/*
 * Request 5743 built from a user id, gift name, gift id and gift count. All four are set once in
 * the constructor and have no getters.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUsePropEnterTicketRoomRQ extends CRSBase {
    public static final int CRS_MSG = 5743;

    private long aiUserId;
    private String gift_name;
    private int gift_id;
    private int giftCount;

    public CrsUsePropEnterTicketRoomRQ(long aiUserId, String gift_name, int gift_id, int giftCount) {
        this.aiUserId = aiUserId;
        this.gift_name = gift_name;
        this.gift_id = gift_id;
        this.giftCount = giftCount;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
