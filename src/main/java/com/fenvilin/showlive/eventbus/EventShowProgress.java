/*
 * Marker event with no fields; only its class matters to subscribers.
 */
package com.fenvilin.showlive.eventbus;

public class EventShowProgress {
}
