/*
 * Wraps a SendGiftEntityD payload (receiver uid, gift id, count) with string field a.
 */
package com.ws.lib_websocket.module.entity

data class SendGiftEntity(
    val a:String,
    val d: SendGiftEntityD
)
