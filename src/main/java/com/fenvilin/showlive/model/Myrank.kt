/*
 * Immutable holder of seven user and rank fields, compared field by field.
 */
package com.fenvilin.showlive.model

data class Myrank(
    val nick_nm: String,
    val photo_num: String,
    val point: Int,
    val rank: Int,
    val rank_hide: Boolean,
    val user_id: Int,
    val user_sex: Boolean
)
