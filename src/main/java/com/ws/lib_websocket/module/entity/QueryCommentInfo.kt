/*
 * Holds a single Long useridx, so equality and copy depend on it alone.
 */
package com.ws.lib_websocket.module.entity

data class QueryCommentInfo(
    val useridx: Long
)
