package com.fenvilin.showlive.model

/**
 * The "data" of the fengcai (top users) reply: the ranks in order.
 */
data class FengCaiResult(
    val ranks: List<Rank>
)
