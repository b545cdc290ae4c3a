/*
 * Holds an Int uid; both Int flags default to 0 when they are not given.
 */
package com.ws.lib_websocket.module.entity

data class QueryUserD(
    val uid: Int,
    val isRobotCallback: Int = 0,
    val isRecommend: Int = 0
)
