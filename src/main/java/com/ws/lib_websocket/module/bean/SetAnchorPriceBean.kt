/*
 * Parcelable result with an integer code, string t, and msg that defaults to null.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SetAnchorPriceBean(
    val code: Int,
    val t: String,
    val msg: String? = null,

    ) : Parcelable {
}
