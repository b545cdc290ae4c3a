/*
 * Response wrapping one ranking with a status code and message.
 */
package com.fenvilin.showlive.model

data class GameRankResult(
    val code: Int,
    val msg: String,
    val rank: GameRankBean,
)
