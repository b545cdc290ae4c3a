/*
 * Parcelable holder of three required integers; none has a default or null value.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatOverBeanD(
    val coin: Int,//所得收益
    val income: Int,//所得收益
    val sec: Int//共计时间
) : Parcelable
