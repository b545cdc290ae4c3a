/*
 * Immutable value type pairing a QueryUserD payload d with string a.
 */
package com.ws.lib_websocket.module.entity

data class QueryUserEntity(
    val d: QueryUserD,
    val a: String
)
