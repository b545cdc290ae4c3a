/*
 * Pairs a SetAnchorStatusEntityD status payload with a string field a.
 */
package com.ws.lib_websocket.module.entity

data class SetAnchorStatusEntity(
    val d: SetAnchorStatusEntityD,
    val a: String
)
