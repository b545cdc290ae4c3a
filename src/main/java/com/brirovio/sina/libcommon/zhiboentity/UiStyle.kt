package com.brirovio.sina.libcommon.zhiboentity

/**
 * Equality compares all four fields, timeStamp included.
 */
data class UiStyle(
        var uiType: Int, //UI 样式类型
        var giftId: Int, //礼物id
        var giftPic: String, //礼物图片
        var timeStamp: Long // 时间戳
)
