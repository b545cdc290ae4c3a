/*
 * Immutable response wrapper holding a code, a message and a PhotoWallBean list.
 */
package com.fenvilin.showlive.videochat.model

data class PhotoWallResult(
        val code: Int,
        val data: List<PhotoWallBean>,
        val msg: String
)
