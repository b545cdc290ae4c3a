/*
 * Parcelable user profile where isAnchor, status, star and price are plain Int values, not
 * Booleans or enums.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TargetInfo(
    val headImg: String,
    val introduction: String,
    val isAnchor: Int,
    val price: Int,
    val star: Int,
    val status: Int,
    val uid: Int,
    val uname: String
) : Parcelable
