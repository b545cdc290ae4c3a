/*
 * Event value holding a gift id and a count, both set only by the constructor.
 */
package com.brirovio.sina.libcommon.beibao.event;

public class EventUpdateCard {
    private int giftId;
    private int giftNum;

    public EventUpdateCard(int giftId, int giftNum) {
        this.giftId = giftId;
        this.giftNum = giftNum;
    }
}
