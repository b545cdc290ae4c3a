/*
 * Parcelable login reply with code, msg, t and an optional LoginBeanD that defaults to null.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginBean(
    val code: Int,
    val d: LoginBeanD? = null,
    val msg: String,
    val t: String
) : Parcelable
