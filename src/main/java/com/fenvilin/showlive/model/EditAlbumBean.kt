package com.fenvilin.showlive.model

/**
 * imgUrl is nullable and defaults to null; the other three fields must always be given.
 */
data class EditAlbumBean (
    var imgUrl: String? = null, //图片路径
    var anchorId: Long,         //业务id（主播id）
    var locatioId: Int,         //编辑图片的位置
    var state: Int              //0:无图片 1:有图片
)
