/*
 * Immutable pair of an integer type and a message string.
 */
package com.fenvilin.showlive.model

data class PurchaseFailInfo(
    val type: Int,
    val msg: String
)
