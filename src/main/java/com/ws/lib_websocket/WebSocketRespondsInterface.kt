/*
 * Callback contract for websocket server replies, where the implementer supplies one handler per
 * reply kind. All methods but the heartbeat and error hooks take one decoded payload bean. Kotlin
 * gives these methods no default bodies, so every implementer must define all of them.
 */
package com.ws.lib_websocket

import com.ws.lib_websocket.module.bean.CallBean
import com.ws.lib_websocket.module.bean.CallFeedBack
import com.ws.lib_websocket.module.bean.ChargeBean
import com.ws.lib_websocket.module.bean.ChatOverBean
import com.ws.lib_websocket.module.bean.LoginBean
import com.ws.lib_websocket.module.bean.OnlyTypeBean
import com.ws.lib_websocket.module.bean.QueryUserBean
import com.ws.lib_websocket.module.bean.RoomInfoBean
import com.ws.lib_websocket.module.bean.RoomNetMSGBean
import com.ws.lib_websocket.module.bean.SendGiftBean
import com.ws.lib_websocket.module.bean.SetAnchorPriceBean
import com.ws.lib_websocket.module.entity.CommentResult
import com.ws.lib_websocket.module.entity.FollowUserResult
import com.ws.lib_websocket.module.entity.ImHistoryResult
import com.ws.lib_websocket.module.entity.ImMsgResult
import com.ws.lib_websocket.module.entity.QueryAnchorResult
import com.ws.lib_websocket.module.entity.RobotPushResult
import com.ws.lib_websocket.module.entity.RoomMsgResult

interface WebSocketRespondsInterface {
    /**
     * Takes no arguments, so any heartbeat timing or state must be kept by the implementer.
     */
    fun checkHeart()
    /**
     * Carries no error detail, so the implementer cannot tell from this call which failure
     * happened.
     */
    fun netOnError()
    //爆发某种错误
    fun login(data: LoginBean)
    fun noticeCall(callBean: CallBean)
    fun setAnchorPrice(data:SetAnchorPriceBean)
    fun chatOver(data: ChatOverBean)
    fun callRespond(data: CallFeedBack)
    fun putCalling(data: ChargeBean)    //充值成功，继续通话的接口
    fun roomInfo(data: RoomInfoBean)
    fun queryAnchorResult(data: QueryAnchorResult)
    fun getFollowUserIds(data: FollowUserResult)
    fun sendGift(data: SendGiftBean)
    fun imMsg(data: ImMsgResult)
    fun imHistory(data: ImHistoryResult)
    fun roomNetMsg(data: RoomNetMSGBean)
    fun robotPush(data: RobotPushResult)
    /**
     * Takes the same bean type as queryData, so only the method that is called tells these two
     * replies apart.
     */
    fun recommendRoom(data: QueryUserBean)
    fun queryData(data:QueryUserBean)
    fun commentResult(data: CommentResult)
    fun roomMsg(data: RoomMsgResult)
    fun onlyType(data: OnlyTypeBean)
}
