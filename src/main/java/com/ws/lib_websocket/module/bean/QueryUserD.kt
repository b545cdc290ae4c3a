/*
 * Carries one user's profile and pricing fields between Android components as a Parcelable.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Every field is a mutable var; only isRecommend may be omitted, defaulting to 0.
 */
@Parcelize
data class QueryUserD(
    var headImg: String?,
    var introduction: String?,
    var isAnchor: Int,
    var price: Int,
    var star: Int,
    var status: Int,
    var uid: Int,
    var uname: String?,
    var anchorPrice: Int?,
    var isRecommend: Int = 0
):Parcelable
