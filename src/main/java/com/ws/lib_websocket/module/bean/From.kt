/*
 * Parcelable user record; grade and signature default to null and price to 0 when a caller omits
 * them.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class From(
    val headImg: String?,
    val isAnchor: Int,
    val status: Int,
    val uid: Int,
    val uname: String?,
    val grade:Int?= null,
    val signature:String?= null,
    val price:Int? = 0
) : Parcelable
