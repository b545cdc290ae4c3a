/*
 * Holds a private backType defaulting to -1; instances compare by identity.
 */
package com.fenvilin.showlive.eventbus

class EventGameBack(private var backType: Int = -1){}
