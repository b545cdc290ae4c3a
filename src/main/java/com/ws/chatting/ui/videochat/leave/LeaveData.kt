/*
 * Immutable holder for end-of-call figures; every field is nullable, so each reader must handle
 * missing values.
 */
package com.ws.chatting.ui.videochat.leave

import com.ws.lib_websocket.module.bean.CallBean
import com.ws.lib_websocket.module.bean.QueryUserBean

data class LeaveData(
    val anchorData: QueryUserBean?,
    val callDuration:String?,
    val spendCost:Int?,
    val userData:CallBean?,            //显示主播的数据
    val giftReceive:Int?,
    val timeReceive:Int?
)
