/*
 * Pairs a string field with an ImHistoryBean payload in one immutable value.
 */
package com.ws.lib_websocket.module.entity

data class ImHistoryMsg(
        val a: String,
        val d: ImHistoryBean
)
