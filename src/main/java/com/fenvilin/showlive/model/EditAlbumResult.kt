/*
 * Response wrapper carrying a status code, a message and a list of EditAlbumBean entries.
 */
package com.fenvilin.showlive.model

data class EditAlbumResult(
    val code: Int,
    val data: List<EditAlbumBean>,
    val msg: String
)
