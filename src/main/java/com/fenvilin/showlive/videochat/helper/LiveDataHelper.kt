package com.fenvilin.showlive.videochat.helper

/**
 * A process-wide singleton that holds a shared item list and type and count values; getItems
 * returns the same mutable list each time.
 */
object LiveDataHelper {
    private var items: MutableList<Any> = mutableListOf()
    var type = 0
    var count = 0

    fun getItems(): MutableList<Any> {
        return items
    }
}
