/*
 * Marker event with no fields; subscribers react to its class alone.
 */
package com.fenvilin.showlive.eventbus;

public class NobelCloseEvent {
}
