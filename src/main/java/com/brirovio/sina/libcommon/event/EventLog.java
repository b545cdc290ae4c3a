/*
 * Event with no fields, constructed from a string and a boolean.
 */
package com.brirovio.sina.libcommon.event;

public class EventLog {

    public EventLog(String arg0, boolean arg1) {
    }
}
