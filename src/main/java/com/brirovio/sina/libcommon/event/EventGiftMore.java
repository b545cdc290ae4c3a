/*
 * Event carrying a gift id, a type and a send type. The constructor sets the gift id and the type,
 * and the getters return the gift id and the send type.
 */
package com.brirovio.sina.libcommon.event;

public class EventGiftMore {
    private int giftId;
    private int sendType;
    private int type;

    public EventGiftMore(int giftId, int type) {
        this.giftId = giftId;
        this.type = type;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getSendType() {
        return sendType;
    }
}
