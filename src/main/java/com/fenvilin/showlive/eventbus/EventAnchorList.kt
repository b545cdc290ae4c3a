/*
 * Data class wrapping one private Int, visible only through equals and toString.
 */
package com.fenvilin.showlive.eventbus

data class EventAnchorList(private val int: Int) {}
