/*
 * Carries one integer anchor price; equals, hashCode and copy come from the data class.
 */
package com.ws.lib_websocket.module.entity

data class SetAnchorPriceEntityD(
    val price: Int
)
