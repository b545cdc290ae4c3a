/*
 * Immutable pairing of a uid with its k_coin amount, both stored as Long.
 */
package com.fenvilin.showlive.model

data class Kcoin(
    val uid: Long,
    val k_coin: Long,
)
