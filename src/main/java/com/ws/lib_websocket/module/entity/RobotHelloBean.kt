/*
 * Carries one integer isPush; equals and hashCode derive from it alone.
 */
package com.ws.lib_websocket.module.entity

data class RobotHelloBean(
    val isPush: Int
)
