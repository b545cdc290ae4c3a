/*
 * Pairs the string a with a QueryAnchorInfo under d that holds the anchor uid.
 */
package com.ws.lib_websocket.module.entity

data class QueryAnchor(
    val a: String,
    val d: QueryAnchorInfo
)
