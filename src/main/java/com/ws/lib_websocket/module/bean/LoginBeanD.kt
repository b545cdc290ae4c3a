/*
 * Parcelable wrapper that holds exactly one non-null User.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginBeanD(
    val user: User
) : Parcelable
