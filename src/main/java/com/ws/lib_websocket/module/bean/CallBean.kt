/*
 * Parcelable wrapper holding a nullable CallBeanD in d, plus t; code defaults to null.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallBean(
    val d: CallBeanD?,
    val t: String?,
    val code: Int? = null
) : Parcelable
