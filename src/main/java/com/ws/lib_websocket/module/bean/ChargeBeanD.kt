/*
 * Parcelable holder of three required integers; none is nullable or has a default.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChargeBeanD(
    val accountBalance: Int,//金豆余额
    val cost: Int,//本次计费金额
    val sec: Int//剩余多少秒
) : Parcelable
