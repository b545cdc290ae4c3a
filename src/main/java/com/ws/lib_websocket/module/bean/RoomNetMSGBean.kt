/*
 * Parcelable immutable record of an integer code and strings msg and t.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RoomNetMSGBean(
    val code: Int,
    val msg: String,
    val t: String
):Parcelable
