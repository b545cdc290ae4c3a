/*
 * Marker event with no fields; posting it is the whole message.
 */
package com.brirovio.sina.libcommon.event;

public class EventChargeRetry {

}
