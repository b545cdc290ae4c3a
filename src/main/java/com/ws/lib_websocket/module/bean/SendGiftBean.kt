/*
 * Parcelable wrapper with required code and t; d and msg default null.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SendGiftBean(
    val code: Int,
    val d: SendGiftBeanD? = null,
    val t: String,
    val msg: String? = null
):Parcelable
