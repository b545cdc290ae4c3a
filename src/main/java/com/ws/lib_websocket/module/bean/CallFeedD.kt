/*
 * Parcelable wrapper around one TargetInfo, which is non-null and has no default.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CallFeedD(
	val targetInfo: TargetInfo
):Parcelable
