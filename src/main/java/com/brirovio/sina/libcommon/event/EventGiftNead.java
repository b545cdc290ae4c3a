/*
 * Event built from a vuid value that exposes a separate user id getter.
 */
package com.brirovio.sina.libcommon.event;

public class EventGiftNead {
    private long userId;
    private long vuid;

    public EventGiftNead(long vuid) {
        this.vuid = vuid;
    }

    public long getUserId() {
        return userId;
    }
}
