/*
 * Pairs a SetAnchorPriceEntityD price payload with a string field a.
 */
package com.ws.lib_websocket.module.entity

data class SetAnchorPriceEntity(
    val d: SetAnchorPriceEntityD,
    val a: String
)
