/*
 * Describes one luck bag winner by user_id, coin amount, nick_name and photo_num, all immutable
 * values.
 */
package com.fenvilin.showlive.model.result

data class LuckBagWinnerInfo(
    val user_id: Long,
    val coin: Int,
    val nick_name: String,
    val photo_num: String
)
