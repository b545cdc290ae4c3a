/*
 * Immutable value holder for a room message: sender avatar, content, uid and name.
 */
package com.ws.lib_websocket.module.entity

data class RoomMsgResultBean(
    val avatar: String,
    val content: String,
    val uid: Int,
    val uname: String
)
