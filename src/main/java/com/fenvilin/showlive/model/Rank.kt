/*
 * Immutable holder of ten user, level and rank fields, all compared by data-class equality.
 */
package com.fenvilin.showlive.model

data class Rank(
    val consume_base: Int,
    val consume_level: Int,
    val level: Int,
    val nick_nm: String,
    val on_broadcast: Boolean,
    val photo_num: String,
    val point: Int,
    val rank: Int,
    val user_id: Int,
    val user_sex: Boolean
)
