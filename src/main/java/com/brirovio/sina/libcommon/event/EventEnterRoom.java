/*
 * Event object with no fields, created with a single boolean argument.
 */
package com.brirovio.sina.libcommon.event;

public class EventEnterRoom {

    public EventEnterRoom(boolean arg0) {
    }
}
