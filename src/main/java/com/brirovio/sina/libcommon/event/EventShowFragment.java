/*
 * Event carrying a single integer type, set at construction and read back.
 */
package com.brirovio.sina.libcommon.event;

public class EventShowFragment {
    private int type;

    public EventShowFragment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
