/*
 * Pairs a response code and message with its PrivateAlbumBean list.
 */
package com.fenvilin.showlive.model

data class PrivateAlbumResult(
        val code: Int,
        val data: List<PrivateAlbumBean>,
        val msg: String
)
