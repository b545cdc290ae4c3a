/*
 * Parcelable photo entry; every field has a default, so PhotosBean() with no arguments is valid.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotosBean(
    val AnchorId: Long = 0,
    val ImgUrl: String?=null,
    val LocatioId: Int= 0,
    val State: Int= 0
):Parcelable
