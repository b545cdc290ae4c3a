/*
 * Marker event with no fields; subscribers match on the class alone.
 */
package com.fenvilin.showlive.eventbus;

public class EventShowSueperUtil {
}
