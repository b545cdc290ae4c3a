/*
 * Immutable game notification holding a content payload and four integer codes.
 */
package com.brirovio.sina.libcommon.crs.game

data class CrsGameNofity1(
    val content: content,
    val mtype: Int,
    val protocl: Int,
    val target: Int,
    val type: Int
)
