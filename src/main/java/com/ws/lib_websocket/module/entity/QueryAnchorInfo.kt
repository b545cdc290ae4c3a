/*
 * Holds one Long uid, a wider type than the Int uid in LoginData.
 */
package com.ws.lib_websocket.module.entity

data class QueryAnchorInfo(
    val uid: Long //主播id
)
