/*
 * Describes a robot anchor profile as an immutable Parcelable whose every field has a default, so
 * it can be built empty.
 */
package com.ws.lib_websocket.module.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * uid is a Long here, and video and photos default to null.
 */
@Parcelize
data class RobotAnchorInfoBean(
    //封面
    val headImg: String= "",
    //主播名称
    val uname: String= "",
    //免费次数
    val freeNumber: Int = 0,
    //是否是主播
    val isAnchor: Int = 0,
    val isRobot: Int = 0,
    //主播价格
    val price: Int = 0,
    val status: Int = 0,
    //主播编号
    val uid: Long = 0,
    //配置信息
    val video: String? = null,
    //配置信息
    val photos: MutableList<PhotosBean>? = null
) : Parcelable
