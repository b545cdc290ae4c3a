/*
 * Holds one content string, which the generated copy() can replace.
 */
package com.ws.lib_websocket.module.entity

data class RoomMsgContent(
    val content: String
)
