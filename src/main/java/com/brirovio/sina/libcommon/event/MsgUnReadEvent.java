package com.brirovio.sina.libcommon.event;

public class MsgUnReadEvent {
    private int unread;

    public int getUnread() {
        return unread;
    }
}
