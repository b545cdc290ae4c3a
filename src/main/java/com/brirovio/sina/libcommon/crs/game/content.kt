/*
 * Immutable notification body with three text variants, user and level fields, an anchor id, a
 * gameId and a nested GameInfo.
 */
package com.brirovio.sina.libcommon.crs.game

data class content(
    val anchorId: Int,
    val content_en: String,
    val content_in: String,
    val content_zh: String,
    val gameId: Int,
    val game_info: GameInfo,
    val photo: Int,
    val subtype: Int,
    val type: Int,
    val ubaseLevel: Int,
    val ulevel: Int,
    val uname: String,
    val userId: Int
)
