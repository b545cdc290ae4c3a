/*
 * Receives decoded socket frames through WebSocketRespondsInterface callbacks and turns each into
 * a post on a LiveDataSocket channel, a message shown through Tip, or a change to shared Content
 * flags. Beyond forwarding, it clears the stored call on chatOver and callCancel and records login
 * state and user settings in SpUtil and LiveDataHelper. It also starts the voice prompt for calls
 * while the app is in the background. The manager field must be set before any imMsg, imHistory or
 * pong callback, because those write the last-message time and heartbeat state through it;
 * WebSocketServiceManger.login sets it when it builds the listener.
 */
package com.fenvilin.showlive.videochat.service

import android.util.Log
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.manager.FollowManager
import com.fenvilin.showlive.videochat.helper.LiveDataHelper
import com.fenvilin.showlive.videochat.ui.Tip
import com.ws.lib_websocket.Content
import com.ws.lib_websocket.WebSocketRespondsInterface
import com.ws.lib_websocket.WebSocketUtils
import com.ws.lib_websocket.module.bean.CallBean
import com.ws.lib_websocket.module.bean.CallFeedBack
import com.ws.lib_websocket.module.bean.ChargeBean
import com.ws.lib_websocket.module.bean.ChatOverBean
import com.ws.lib_websocket.module.bean.LoginBean
import com.ws.lib_websocket.module.bean.OnlyTypeBean
import com.ws.lib_websocket.module.bean.QueryUserBean
import com.ws.lib_websocket.module.bean.QueryUserD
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
import com.ws.lib_websocket.sp.SpUtil
import com.ws.lib_websocket.utils.GsonUtil

class WebSocketListener : WebSocketRespondsInterface {


    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, which the imMsg,
     * imHistory and checkHeart callbacks would hit.
     */
    lateinit var manager: WebSocketServiceManger

    /**
     * Clears the stored call first so it is no longer read as active, and flags chatOver in
     * Content while backgrounded; the event itself uses postValue, so it may arrive from a
     * non-main thread.
     */
    override fun chatOver(data: ChatOverBean) {
        if (LiveDataSocket.call.value != null) {
            LiveDataSocket.call.clear()
        }
        if (Content.isBackGround) {
            Content.chatOver = true
        }
        LiveDataSocket.chatOver.postValue(data)
    }

    /**
     * Dispatches type-only frames by their a field and ignores unknown types. offLine and
     * chatStart use setValue, which LiveData requires on the main thread, while chatReady uses
     * postValue.
     */
    override fun onlyType(data: OnlyTypeBean) {
        when (data.a) {
            "offLine" -> LiveDataSocket.offLine.setValue(true)
            "chatStart" -> LiveDataSocket.chatStart.setValue(true)
            "chatReady" -> LiveDataSocket.chatReady.postValue(true)
            "callCancel" -> {
                if (LiveDataSocket.call.value != null) {
                    LiveDataSocket.call.clear()
                }
                // A callCancel without a message still clears the call but posts nothing to
                // callCancel.
                if (data.msg != null) {
                    LiveDataSocket.callCancel.setValue(data.msg)
                }
            }
            else -> {}
        }
    }

    override fun putCalling(data: ChargeBean) {
        LiveDataSocket.putCalling.setValue(data)
    }

    /**
     * Code 0 publishes the data; any other code only shows the server message through Tip and
     * leaves queryData unchanged.
     */
    override fun queryData(data: QueryUserBean) {
        if (data.code == 0) {
            LiveDataSocket.queryData.setValue(data)
        } else {
            Tip.show(data.msg)
        }
    }

    /**
     * Same code-0 rule as queryData.
     */
    override fun recommendRoom(data: QueryUserBean) {
        if (data.code == 0) {
            LiveDataSocket.recommendRoom.setValue(data)
        } else {
            Tip.show(data.msg)
        }
    }

    /**
     * Results with code 1 are dropped; every other code is posted.
     */
    override fun sendGift(data: SendGiftBean) {
        if (data.code != 1) {
            LiveDataSocket.sendGift.postValue(data)
        }
    }

    override fun roomMsg(data: RoomMsgResult) {
        LiveDataSocket.roomMsg.setValue(data)
    }

    /**
     * Maps the login code: -2 goes to initiativeQuit and -1 to loginError, both after resetting
     * isInitiativeQuite; 0 marks the session logged in; any other code does nothing.
     */
    override fun login(data: LoginBean) {
        val code = data.code
        if (code != -2) {
            if (code != -1) {
                if (code == 0) {
                    Content.isLogin = true
                    // If the app was flagged as in a room when it went offline and is no longer in
                    // one, WebSocketUtils is asked to end the chat; the flag is then cleared, so
                    // it is acted on at most once.
                    if (SpUtil.instance.getBoolean(MyApp.application, "isInRoomAtOffLine", false)) {
                        if (!Content.isInRoom) {
                            WebSocketUtils.instance.chatOver()
                        }
                        SpUtil.instance.putBoolean(MyApp.application, "isInRoomAtOffLine", false)
                    }

                    LiveDataSocket.loginSuccess.setValue(true)
                    // The label list is emptied before refilling, so repeated logins do not
                    // duplicate labels. If the response has no user, the list stays empty and the
                    // other cached values keep their old contents.
                    LiveDataHelper.getItems().clear()
                    data.d?.user?.let {
                        LiveDataHelper.getItems().addAll(it.labelList)
                        LiveDataHelper.count = it.pricePhotos
                        // anchor_price is stored in LiveDataHelper.type, which callRespond later
                        // passes into two argument positions of the QueryUserD it builds.
                        LiveDataHelper.type = it.anchor_price
                        SpUtil.instance.putBoolean(MyApp.application, "isAnchor", it.isAnchor == 1)
                        SpUtil.instance.putInt(MyApp.application, "UID", it.uId)
                    }
                }
            } else {
                Content.isInitiativeQuite = false
                LiveDataSocket.loginError.setValue(data.msg)
            }
        } else {
            Content.isInitiativeQuite = false
            LiveDataSocket.initiativeQuit.setValue(data.msg)
        }
    }

    /**
     * The voice prompt starts only when backgrounded, the call is not marked isPush == 1 and the
     * user is not in a live room; the call is posted in every case.
     */
    override fun noticeCall(callBean: CallBean) {
        if (Content.isBackGround) {
            if (callBean.d?.isPush != 1 && !Content.isInLiveRoom)
                MyApp.application.startVoice()
        }
        LiveDataSocket.call.postValue(callBean)
    }

    /**
     * Negative codes only show the message; any non-negative code is posted. For code 0 with
     * target info while backgrounded, a QueryUserBean for the target is stored in
     * Content.queryUser before the voice prompt starts.
     */
    override fun callRespond(data: CallFeedBack) {
        if (data.code >= 0) {
            if (data.code == 0 && data.d?.targetInfo != null && Content.isBackGround) {
                Log.e("websocket", "callRespond")
                // Missing numeric fields of targetInfo default to 0; text fields stay null.
                val queryUserD = QueryUserD(
                        data.d?.targetInfo?.headImg,
                        data.d?.targetInfo?.introduction,
                        data.d?.targetInfo?.isAnchor ?: 0,
                        LiveDataHelper.type,
                        data.d?.targetInfo?.star ?: 0,
                        data.d?.targetInfo?.status ?: 0,
                        data.d?.targetInfo?.uid ?: 0,
                        data.d?.targetInfo?.uname,
                        LiveDataHelper.type, 0
                )
                Content.queryUser = QueryUserBean(0, queryUserD, "ok", "")
                MyApp.application.startVoice()
            }
            LiveDataSocket.callRespond.postValue(data)
        } else {
            Tip.show(data.msg)
        }
    }

    override fun netOnError() {
        LiveDataSocket.netError.setValue(true)
    }


    override fun roomNetMsg(data: RoomNetMSGBean) {
        LiveDataSocket.roomNetMsg.setValue(data)
    }

    override fun roomInfo(data: RoomInfoBean) {
        LiveDataSocket.roomInfo.setValue(data)
    }

    override fun imMsg(data: ImMsgResult) {
        LiveDataSocket.imMsg.setValue(data)
        // Records d.ts through the manager as the latest message time for the local user.
        manager.saveLastMsgTime(data.d.ts)
    }

    override fun imHistory(data: ImHistoryResult) {
        LiveDataSocket.imHistory.setValue(data)
        // For history the saved time is d.lastTs, not a per-message timestamp.
        manager.saveLastMsgTime(data.d.lastTs)
    }


    /**
     * A result with a null d is published as null, so observers must accept null values.
     */
    override fun queryAnchorResult(data: QueryAnchorResult) {
        if (data.d == null) {
            LiveDataSocket.queryAnchor.setValue(null)
        } else {
            LiveDataSocket.queryAnchor.setValue(data)
        }
    }

    override fun commentResult(data: CommentResult) {
        LiveDataSocket.commentResult.setValue(data)
    }

    override fun robotPush(data: RobotPushResult) {
        LiveDataSocket.robotPush.setValue(data)
    }

    override fun getFollowUserIds(data: FollowUserResult) {
        // d.userIds holds JSON array text, parsed as Int values and added to FollowManager.
        val ids = GsonUtil.getObjects(data.d.userIds, Array<Int>::class.java)
        FollowManager.get().addList(ids)
    }


    /**
     * Called on a pong: resetting lastHeartTime keeps the manager's 10-second timeout from firing,
     * and waitingPong is cleared.
     */
    override fun checkHeart() {
        manager.lastHeartTime = System.currentTimeMillis()
        manager.waitingPong = false
        Log.d("WebSocketServiceManger", "心跳正常接受")
    }


    override fun setAnchorPrice(data: SetAnchorPriceBean) {
        LiveDataSocket.setAnchorPrice.setValue(data)
    }


}
