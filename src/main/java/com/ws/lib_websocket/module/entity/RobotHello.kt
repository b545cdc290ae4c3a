/*
 * Pairs string a with a RobotHelloBean payload d; the constructor needs both non-null.
 */
package com.ws.lib_websocket.module.entity

data class RobotHello(
    val a: String,
    val d: RobotHelloBean
)
