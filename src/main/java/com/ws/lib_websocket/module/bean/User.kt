/*
 * Parcelable account record holding coin balance, token, flags and prices, plus a nested UserInfo
 * and a list of RatingInfo labels.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
    val coin: Int,
    val token: String,
    val uId: Int,
    val user_info: UserInfo,
    val isAnchor: Int,
    val isRobot: Int,
    val labelList: List<RatingInfo>,
    val pricePhotos: Int,//照片消费金币
    val anchor_price: Int
) : Parcelable {
}
