/*
 * Has the same single-integer isPush shape as RobotHelloBean, but is a distinct type.
 */
package com.ws.lib_websocket.module.entity

data class RobotPushBean(
    val isPush: Int
)
