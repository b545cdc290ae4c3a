/*
 * Event carrying one non-null Long anchor, compared by value equality.
 */
package com.fenvilin.showlive.eventbus

data class PkGoEvent(val anchor:Long)
