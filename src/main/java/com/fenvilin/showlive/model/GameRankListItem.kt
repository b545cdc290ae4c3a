/*
 * One user's row in a ranking: coin added and subtracted totals, subtraction count, and photo
 * count.
 */
package com.fenvilin.showlive.model

data class GameRankListItem(
    val userId: Int,
    val nickName: String,
    val totalAddCoin: Int, //		总加币数量
    val totalSubCoin: Int, //	总减币数量
    val totalSubTimes: Int, //   	总减币次数
    val photoNum: Int,
)
