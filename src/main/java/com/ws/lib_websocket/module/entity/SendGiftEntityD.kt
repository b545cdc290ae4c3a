package com.ws.lib_websocket.module.entity

/**
 * isBigGift is an Int, not a Boolean, and defaults to 0 when omitted.
 */
data class SendGiftEntityD (
    val to:Int,//接受者的uid
    val gift_id:Int,//礼物id
    val gift_num:Int,//礼物数量
    val isBigGift:Int=0,//是否是大礼物
    )
