/*
 * Holds a room response as a Parcelable, with d defaulting to null.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RoomInfoBean(
    val d: RoomInfoBeanD? = null,
    val code: Int,
    val t: String
) : Parcelable
