package com.ws.lib_websocket.module.entity

/**
 * An imSend frame; the message itself is in d.
 */
data class ImMsg(
    val a: String,
    val d: ImMsgBean
)
