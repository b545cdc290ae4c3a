/*
 * Parcelable gift record; every field has a default, so it can be built with no arguments.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only giftName and giftImg are var and may be set after construction.
 */
@Parcelize
data class SendGiftBeanD(
    val from: String? = "DemoSender",
    val fromUid: Long? = 705938688,
    val giftId: Int? = 1000318,
    var giftName: String? = null,
    val giftNum: Int?=1,
    val to: String?= "DemoReceiver",
    val toUid: Long?= 708963019,
    var giftImg: String? = null,
    val coin: Int? = null,
    val isBigGift: Int = 0,
    val prize: Long? = 0,
    val price: Long? = 0,
    val multiple: Int?= 0
):Parcelable
