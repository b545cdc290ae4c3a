package com.fenvilin.showlive.model

/**
 * message defaults to an empty string rather than null, unlike EditAlbumBean.imgUrl.
 */
data class EditQuickMsgBean(
    var message: String = "",   //消息内容
    var anchorId: Long,         //业务id（主播id）
    var locatioId: Int,         //编辑消息的位置
    var state: Int              //0:无内容 1:有内容
)
