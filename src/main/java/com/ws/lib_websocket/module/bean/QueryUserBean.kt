/*
 * Parcelable query reply; unlike LoginBean, msg and t are nullable, and d defaults to null.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryUserBean(
    val code: Int,
    val d: QueryUserD? = null,
    val msg: String?,
    val t: String?
) : Parcelable
