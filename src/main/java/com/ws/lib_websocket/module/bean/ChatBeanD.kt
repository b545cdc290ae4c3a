/*
 * Parcelable holder where cost and point may be null, but sec must be given.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatBeanD(
    val cost: Int? = null,
    val point: Int? = null,//消耗积分数
    val sec: Int,//剩余多少秒
) : Parcelable
