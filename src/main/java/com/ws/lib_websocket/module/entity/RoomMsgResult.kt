/*
 * Pairs string a with a RoomMsgResultBean payload d; both are required and non-null.
 */
package com.ws.lib_websocket.module.entity

data class RoomMsgResult(
    val a: String,
    val d: RoomMsgResultBean
)
