package com.fenvilin.showlive.model

/**
 * Reply of black_user / cancel_black_user; code 200 is success.
 */
data class BlockBean(
    val code: Int,
    val msg: String?
)
