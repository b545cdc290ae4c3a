package com.brirovio.sina.libcommon.mananger;

/**
 * Stand-in for the native gift client (AppKernelManager.giftServer): hands gift sends to the room
 * server stand-in over RoomLink.
 */
public class GiftServer {

    public boolean sendGift(long toId, int giftId, String giftName, int count) {
        return RoomLink.send("gift", RoomServer.body("toId", toId, "giftId", giftId, "giftName", giftName, "count", count));
    }
}
