/*
 * Marker event with no fields, matched by subscribers on its class alone.
 */
package com.fenvilin.showlive.eventbus;

public class LiveOverEvent {
}
