/*
 * Mutable data class for one photo entry, where only imgUrl has a default.
 */
package com.fenvilin.showlive.videochat.model

data class PhotoWallBean(
        var imgUrl: String? = null,
        var anchorId: Long,
        var locatioId: Int,
        var state: Int
)
