package com.brirovio.sina.libcommon.event;

/**
 * Posted with the number of unread system messages; a count above 0 shows the new-message dot.
 */
public class EventNewMsgNotify {
    private final int count;

    public EventNewMsgNotify(Integer num) {
        this.count = num;
    }

    public int getCount() {
        return count;
    }
}
