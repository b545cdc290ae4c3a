/*
 * Event carrying one integer type, set once by the constructor.
 */
package com.brirovio.sina.libcommon.event;

public class RoomTipsEvent {
    private int type;

    public RoomTipsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
