/*
 * Pairs string a with a RobotAnswerBean payload d, compared by value.
 */
package com.ws.lib_websocket.module.entity

data class RobotAnswer(
    val a: String,
    val d: RobotAnswerBean
)
