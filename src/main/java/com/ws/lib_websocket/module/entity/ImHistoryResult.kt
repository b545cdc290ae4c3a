/*
 * Bundles a string, an integer and an ImHistoryResultBean into one immutable value.
 */
package com.ws.lib_websocket.module.entity

data class ImHistoryResult(
        val a: String,
        val c: Int,
        val d: ImHistoryResultBean
)
