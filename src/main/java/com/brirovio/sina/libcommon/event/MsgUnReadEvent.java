/*
 * Event carrying an unread count, fixed at construction and read through getUnread.
 */
package com.brirovio.sina.libcommon.event;

public class MsgUnReadEvent {
    private int unread;

    public MsgUnReadEvent(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }
}
