/*
 * Event holding a type and a state; the constructor takes the type as its second argument.
 */
package com.brirovio.sina.libcommon.event;

public class EventCocos {
    private int type;
    private int state;

    public EventCocos(int arg0, int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }
}
