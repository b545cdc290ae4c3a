/*
 * Parcelable holding a required a and an msg that defaults to null.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OnlyTypeBean(val a:String, val msg:String?=null): Parcelable
