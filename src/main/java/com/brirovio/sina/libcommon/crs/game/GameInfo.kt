/*
 * Immutable game description with an icon, a numeric id and three name variants.
 */
package com.brirovio.sina.libcommon.crs.game

data class GameInfo(
    val icon: String,
    val id: Int,
    val name: String,
    val name_in: String,
    val name_zh: String
)
