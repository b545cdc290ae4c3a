package com.fenvilin.showlive.model

/**
 * 金币bean
 */
data class KcoinBean(
    val code: Int,
    val data: Kcoin,
    val msg: String
)
