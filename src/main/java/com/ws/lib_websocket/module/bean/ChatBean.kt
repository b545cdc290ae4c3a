/*
 * Parcelable holder whose ChatBeanD payload and string are both required, unlike ChargeBean.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatBean(
    val d: ChatBeanD,
    val t: String
) : Parcelable
