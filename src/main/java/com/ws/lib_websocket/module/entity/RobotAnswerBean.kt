/*
 * Holds a single status string; two instances are equal when their statuses match.
 */
package com.ws.lib_websocket.module.entity

data class RobotAnswerBean(
    val status: String
)
