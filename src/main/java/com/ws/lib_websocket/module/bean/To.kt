package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The callee's card in a call frame ("d.to"), with the same fields as [From]; the server may leave
 * it out.
 */
@Parcelize
data class To(
    val headImg: String? = null,
    val isAnchor: Int = 0,
    val status: Int = 0,
    val uid: Int = 0,
    val uname: String? = null,
    val grade: Int? = null,
    val signature: String? = null,
    val price: Int? = 0
) : Parcelable
