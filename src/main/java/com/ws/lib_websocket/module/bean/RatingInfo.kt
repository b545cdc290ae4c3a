/*
 * Holds one rating's id, name and count as an immutable Parcelable.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RatingInfo(val Id:Int, val Name:String, val Num:Int):Parcelable
