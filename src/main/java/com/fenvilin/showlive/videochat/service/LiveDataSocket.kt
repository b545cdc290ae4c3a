/*
 * Gathers the observable channels that WebSocketListener writes into from socket callbacks and
 * that other code observes, roughly one per kind of server event, all in one process-wide object.
 * The listener's checks of call.value show that the last posted value stays readable until clear()
 * is called. So the code that clears a channel decides what later readers of its value find.
 */
package com.fenvilin.showlive.videochat.service

import androidx.lifecycle.MutableLiveData
import com.fenvilin.showlive.im.model.ImConversionInfo
import com.kunminx.architecture.domain.message.MutableResult
import com.ws.lib_websocket.module.bean.CallBean
import com.ws.lib_websocket.module.bean.CallFeedBack
import com.ws.lib_websocket.module.bean.ChargeBean
import com.ws.lib_websocket.module.bean.ChatOverBean
import com.ws.lib_websocket.module.bean.QueryUserBean
import com.ws.lib_websocket.module.bean.RoomInfoBean
import com.ws.lib_websocket.module.bean.RoomNetMSGBean
import com.ws.lib_websocket.module.bean.SendGiftBean
import com.ws.lib_websocket.module.bean.SetAnchorPriceBean
import com.ws.lib_websocket.module.entity.CommentResult
import com.ws.lib_websocket.module.entity.ImHistoryResult
import com.ws.lib_websocket.module.entity.ImMsgResult
import com.ws.lib_websocket.module.entity.ImMsgResultBean
import com.ws.lib_websocket.module.entity.QueryAnchorResult
import com.ws.lib_websocket.module.entity.RobotPushResult
import com.ws.lib_websocket.module.entity.RoomMsgResult

internal object LiveDataSocket {
    /**
     * Receives the server message when login returns code -1; initiativeQuit gets it for code -2.
     */
    val loginError = MutableResult<String>()

    val initiativeQuit = MutableResult<String>()

    /**
     * Holds the incoming call; WebSocketListener clears it when a chat ends or a call is
     * cancelled, so later readers do not see a finished call.
     */
    val call = MutableResult<CallBean>()

    private val pending = MutableResult<Any>()

    val callRespond = MutableResult<CallFeedBack>()

    val chatOver = MutableResult<ChatOverBean>()

    val putCalling = MutableResult<ChargeBean>()

    val queryData = MutableResult<QueryUserBean>()

    val recommendRoom = MutableResult<QueryUserBean>()

    val chatStart = MutableResult<Boolean>()

    val offLine = MutableResult<Boolean>()

    val loginSuccess = MutableResult<Boolean>()

    val callCancel = MutableResult<String>()

    val sendGift = MutableResult<SendGiftBean>()

    val heartbeat = MutableResult<ChatOverBean>()

    val setAnchorPrice = MutableResult<SetAnchorPriceBean>()

    val callStatus = MutableResult<Boolean>()

    /**
     * A var with a private setter, so outside code can post values into this instance but cannot
     * replace it.
     */
    var netError = MutableResult<Boolean>()
        private set

    /**
     * Set to true by the heartbeat in WebSocketServiceManger when no pong has arrived for over 10
     * seconds.
     */
    val disconnect = MutableResult<Boolean>()

    val roomNetMsg = MutableResult<RoomNetMSGBean>()

    val roomInfo = MutableResult<RoomInfoBean>()

    val chatReady = MutableResult<Boolean>()

    val roomMsg = MutableResult<RoomMsgResult>()

    /**
     * Unlike the other channels this is a plain MutableLiveData; WebSocketListener sets it before
     * saving the message timestamp.
     */
    val imMsg = MutableLiveData<ImMsgResult>()

    val imHistory = MutableResult<ImHistoryResult>()

    val anchorStatus = MutableResult<ImMsgResultBean>()

    val roomLeave = MutableResult<ImConversionInfo>()

    val hangUp = MutableResult<Any>()

    val queryAnchor = MutableResult<QueryAnchorResult>()


    val commentResult = MutableResult<CommentResult>()

    val robotPush = MutableResult<RobotPushResult>()


    val giftReceived = MutableResult<Boolean>()
}
