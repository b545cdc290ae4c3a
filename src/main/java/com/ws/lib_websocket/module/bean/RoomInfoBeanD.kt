/*
 * Parcelable immutable holder for an Another value and two integers.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RoomInfoBeanD(
    val another: Another,
    val cost: Int,
    val sec: Int
):Parcelable
