package com.brirovio.sina.libcommon.event;

/**
 * Carries no data; only its class tells one event from another.
 */
public class EventTaskSign {
}
