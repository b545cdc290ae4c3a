/*
 * Pairs the string a with a QueryCommentInfo under d that carries one Long useridx.
 */
package com.ws.lib_websocket.module.entity

data class QueryComment(
    val a: String,
    val d: QueryCommentInfo
)
