/*
 * Mutable holder whose six fields all have defaults, so it can be built without arguments.
 */
package com.fenvilin.showlive.videochat.model

class RedPacketMessage(
    var msgType: Int = 0,
    var anchorId: Int = 0,
    var fromName: String? = null,
    var winName: String? = null,
    var cash: Int = 0,
    var redId: Long = 0
)
