/*
 * Describes one private album entry; only imgUrl may be omitted, defaulting to null.
 */
package com.fenvilin.showlive.model

data class PrivateAlbumBean(
        var imgUrl: String? = null,
        var anchorId: Long,
        var locatioId: Int,
        var state: Int,
        var isShow: Int,
        val pricePhotos: Int)
