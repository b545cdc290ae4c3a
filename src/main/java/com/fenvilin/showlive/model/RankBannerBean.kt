/*
 * Pairs a fixed type with content that stays reassignable after construction.
 */
package com.fenvilin.showlive.model

data class RankBannerBean(
    val type:Int,
    var content:String
)
