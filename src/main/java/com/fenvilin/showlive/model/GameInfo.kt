package com.fenvilin.showlive.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A web game of the game list. assetPath is the unpacked local copy, set once the zip of this
 * version is downloaded; ratio is the screen width divided by the game's height.
 */
@Parcelize
data class GameInfo(
    var gameId: Int,
    var gameName: String?,
    var icon: String?,
    var url: String?,
    var sourceUrl: String?,
    var assetPath: String?,
    var version: Int,
    var type: Int,
    var ratio: Float
) : Parcelable
