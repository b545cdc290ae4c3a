/*
 * Parcelable holder pairing an optional ChargeBeanD payload with a required string.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChargeBean(
    val d: ChargeBeanD? = null,
    val t: String
) : Parcelable
