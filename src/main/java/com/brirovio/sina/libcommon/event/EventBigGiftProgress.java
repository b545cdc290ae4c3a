/*
 * Event carrying a gift id and its progress value, read through getters.
 */
package com.brirovio.sina.libcommon.event;

public class EventBigGiftProgress {
    private int giftId;
    private int progress;

    public int getGiftId() {
        return giftId;
    }

    public int getProgress() {
        return progress;
    }
}
