package com.fenvilin.showlive.model

/**
 * A game result notice (system note 211), in English, Indonesian and Chinese, about the user
 * userId whose photo number is userPhotoNum.
 */
data class GameNotifyBean(
    val contentEn: String?,
    val contentIn: String?,
    val contentZh: String?,
    val userId: Long,
    val userPhotoNum: Int
)
