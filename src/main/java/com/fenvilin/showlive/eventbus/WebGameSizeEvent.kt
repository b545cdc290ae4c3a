/*
 * Data class carrying one Float size, compared by value.
 */
package com.fenvilin.showlive.eventbus

data class WebGameSizeEvent(val size: Float)
