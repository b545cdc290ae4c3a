/*
 * Flat result of string a, integer code and string msg, with no nested payload.
 */
package com.ws.lib_websocket.module.entity

data class RobotPushResult(
    val a: String,
    val code: Int,
    val msg: String
)
