/*
 * Request 5740 holding an anchor's user id, a g_id and a price. Its two constructors differ only
 * in argument types, and both set the same three fields.
 */
package com.brirovio.sina.libcommon.crs;

public class AnchorSetTicketRoomRQ extends CRSBase {
    public static final int CRS_MSG = 5740;

    private long aiUserId;
    private long g_id;
    private int price;

    public AnchorSetTicketRoomRQ(long aiUserId, int arg1, int arg2, int arg3, int arg4) {
        this.aiUserId = aiUserId;
        // The int arg2 widens to long for g_id. arg1 and arg3 are not stored, and arg4 becomes
        // price.
        this.g_id = arg2;
        this.price = arg4;
    }

    public AnchorSetTicketRoomRQ(long aiUserId, int arg1, long g_id, Integer arg3, int price) {
        this.aiUserId = aiUserId;
        this.g_id = g_id;
        this.price = price;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
