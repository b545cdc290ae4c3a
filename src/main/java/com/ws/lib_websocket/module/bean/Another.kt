/*
 * Parcelable profile holder where introduction, price and star default to null; every other field
 * must be supplied.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Another(
	val headImg: String,
	val introduction: String? = null,
	val isAnchor: Int,
	val price: Int? = null,
	val star: Int? = null,
	val status: Int,
	val uid: Int,
	val uname: String
):Parcelable
