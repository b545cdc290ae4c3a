/*
 * Pairs string a with a RobotPushBean payload d as an immutable value.
 */
package com.ws.lib_websocket.module.entity

data class RobotPushEntity(
    val a: String,
    val d: RobotPushBean
)
