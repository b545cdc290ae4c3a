/*
 * Pairs string a with a RoomMsgContent payload d; equality compares both fields.
 */
package com.ws.lib_websocket.module.entity

data class RoomMsg(
    val a: String,
    val d: RoomMsgContent
)
