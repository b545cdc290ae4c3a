/*
 * Holds one status string; data class equality compares only that string.
 */
package com.ws.lib_websocket.module.entity

data class RefuseCallData(
    val status: String
)
