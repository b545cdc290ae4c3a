/*
 * Holds one user's profile values and is nested as d inside QueryAnchorResult; isAnchor is an Int.
 */
package com.ws.lib_websocket.module.entity

data class QueryUser(
    val answerRate: Int,
    val headImg: String,
    val introduction: String,
    val isAnchor: Int,
    val price: Int,
    val star: Int,
    val uid: Long,
    val uname: String
)
