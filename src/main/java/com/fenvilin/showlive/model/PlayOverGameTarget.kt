/*
 * Immutable holder of a code, a message, a coin total and a user id.
 */
package com.fenvilin.showlive.model

data class PlayOverGameTarget(
    val code: Int,
    val msg: String,
    val totalSubCoin: Int,
    val userId: Int
)
