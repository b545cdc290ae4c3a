/*
 * Event whose only data is a close type, read through getCloseType.
 */
package com.brirovio.sina.libcommon.event;

public class EventClose {
    private int closeType;

    public int getCloseType() {
        return closeType;
    }
}
