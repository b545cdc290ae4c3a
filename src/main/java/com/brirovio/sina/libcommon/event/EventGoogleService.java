/*
 * Event with no fields, constructed from a single boolean argument.
 */
package com.brirovio.sina.libcommon.event;

public class EventGoogleService {

    public EventGoogleService(boolean arg0) {
    }
}
