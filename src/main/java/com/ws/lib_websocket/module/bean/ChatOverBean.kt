/*
 * Parcelable holder whose payload and string both default to null, allowing an empty instance.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatOverBean(
    val d: ChatOverBeanD? = null,
    val t: String? = null
) : Parcelable
