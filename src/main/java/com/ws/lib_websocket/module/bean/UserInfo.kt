/*
 * Parcelable basic profile; birthday and lastLogin are kept as raw strings, with no date parsing
 * here.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfo(
    val birthday: String,
    val img: String,
    val lastLogin: String,
    val sex: Int,
    val signature: String,
    val uid: Int,
    val uname: String
) : Parcelable
