/*
 * Bundles a string, an integer and a single ImMsgResultBean into one value.
 */
package com.ws.lib_websocket.module.entity

data class ImMsgResult(
        val a: String,
        val c: Int,
        val d: ImMsgResultBean
)
