/*
 * Parcelable reply where code, msg and t are required and non-null, while d defaults to null.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CallFeedBack(
	val code: Int,
	val d: CallFeedD? = null,
	val msg: String,
	val t: String
):Parcelable
