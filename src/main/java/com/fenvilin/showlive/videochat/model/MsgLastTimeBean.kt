/*
 * Holds one mutable, initially empty HashMap with Int keys and Long values.
 */
package com.fenvilin.showlive.videochat.model

class MsgLastTimeBean {
    val timeMap = HashMap<Int, Long>()
}
