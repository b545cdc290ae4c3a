/*
 * Acts as a singleton bridge between the socket connection and the app. For outgoing traffic, each
 * command method builds a typed entity, serializes it with GsonUtil.putObject and passes the JSON
 * text to WebSocketManager through sendMessage. For incoming traffic, WebSocketEvent objects
 * arrive over EventBus on the main thread and are routed by their "a" action field. Each routed
 * message is reparsed into a bean and forwarded to the shared static webInterface listener.
 * registerEventBus must run before any replies can be received, and a listener must be set through
 * getWebSocketInterface, or replies are parsed and then dropped.
 */
package com.ws.lib_websocket

import android.app.Application

import com.alibaba.fastjson.JSON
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
import com.ws.lib_websocket.module.entity.AcceptCallData
import com.ws.lib_websocket.module.entity.AcceptCallEntity
import com.ws.lib_websocket.module.entity.AddComment
import com.ws.lib_websocket.module.entity.CallData
import com.ws.lib_websocket.module.entity.CallEntity
import com.ws.lib_websocket.module.entity.CommentInfo
import com.ws.lib_websocket.module.entity.CommentResult
import com.ws.lib_websocket.module.entity.FollowUserResult
import com.ws.lib_websocket.module.entity.GetFollowUserIdsMsg
import com.ws.lib_websocket.module.entity.ImDeleteBean
import com.ws.lib_websocket.module.entity.ImDeleteMsg
import com.ws.lib_websocket.module.entity.ImHistoryBean
import com.ws.lib_websocket.module.entity.ImHistoryMsg
import com.ws.lib_websocket.module.entity.ImHistoryResult
import com.ws.lib_websocket.module.entity.ImMsg
import com.ws.lib_websocket.module.entity.ImMsgBean
import com.ws.lib_websocket.module.entity.ImMsgResult
import com.ws.lib_websocket.module.entity.LoginData
import com.ws.lib_websocket.module.entity.LoginEntity
import com.ws.lib_websocket.module.entity.OnlyType
import com.ws.lib_websocket.module.entity.QueryAnchor
import com.ws.lib_websocket.module.entity.QueryAnchorInfo
import com.ws.lib_websocket.module.entity.QueryAnchorResult
import com.ws.lib_websocket.module.entity.QueryComment
import com.ws.lib_websocket.module.entity.QueryCommentInfo
import com.ws.lib_websocket.module.entity.QueryUserD
import com.ws.lib_websocket.module.entity.QueryUserEntity
import com.ws.lib_websocket.module.entity.RefuseCallData
import com.ws.lib_websocket.module.entity.RefuseCallEntity
import com.ws.lib_websocket.module.entity.RobotAnswer
import com.ws.lib_websocket.module.entity.RobotAnswerBean
import com.ws.lib_websocket.module.entity.RobotHello
import com.ws.lib_websocket.module.entity.RobotHelloBean
import com.ws.lib_websocket.module.entity.RobotPushBean
import com.ws.lib_websocket.module.entity.RobotPushEntity
import com.ws.lib_websocket.module.entity.RobotPushResult
import com.ws.lib_websocket.module.entity.RoomMsg
import com.ws.lib_websocket.module.entity.RoomMsgContent
import com.ws.lib_websocket.module.entity.RoomMsgResult
import com.ws.lib_websocket.module.entity.SendGiftEntity
import com.ws.lib_websocket.module.entity.SendGiftEntityD
import com.ws.lib_websocket.module.entity.SetAnchorPriceEntity
import com.ws.lib_websocket.module.entity.SetAnchorPriceEntityD
import com.ws.lib_websocket.module.entity.SetAnchorStatusEntity
import com.ws.lib_websocket.module.entity.SetAnchorStatusEntityD
import com.ws.lib_websocket.module.entity.SetLanguage
import com.ws.lib_websocket.module.entity.SetLanguageD
import com.ws.lib_websocket.utils.GsonUtil
import com.ws.lib_websocket.utils.LanguageUtils
import com.ws.lib_websocket.websocket.WebSocketEvent
import com.ws.lib_websocket.websocket.WebSocketManager

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The private constructor means the only way to get an object is through instance, so every caller
 * shares one EventBus subscriber and one send path.
 */
class WebSocketUtils private constructor() {

    companion object {

        /**
         * This is the single receiver for all parsed replies; while it is null, the safe calls in
         * receiveMessage skip delivery without any error.
         */
        @JvmStatic
        var webInterface: WebSocketRespondsInterface? = null

        /**
         * SYNCHRONIZED lazy initialization creates exactly one object, even if several threads
         * touch instance first at the same moment.
         */
        val instance: WebSocketUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WebSocketUtils()
        }

        /**
         * 获取返回数据的对象
         */
        @JvmStatic
        fun getWebSocketInterface(webInterfaces: WebSocketRespondsInterface) {
            // Despite its name, this assigns rather than returns, and it replaces any earlier
            // listener, so only the most recently set one receives replies.
            webInterface = webInterfaces
        }

    }

    private val tag = WebSocketUtils::class.java.simpleName

    private var app: Application? = null

    fun sendMessage(data: String) {
        // If the manager is null, the text is discarded; nothing is queued for later sending.
        if (WebSocketManager.getWebSocketManager() != null) {
            WebSocketManager.getWebSocketManager().sendMsg(data)
        }
    }

    /**
     * 接收Event传回的数据
     * @param message 数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMessage(message: WebSocketEvent) {

        try {

            // The text is parsed once just to read the action key; each branch below parses it
            // again into its own bean type. Malformed JSON throws here and is caught at the
            // bottom.
            val a: Any? = JSON.parseObject(message.message).get("a")

            // "a" is compared by equality with string constants, so a missing key or an unknown
            // action matches no branch and the message is ignored.
            when (a) {
                //登录回调
                "login" -> {
                    // Unlike the other branches, a null parse result is not returned early; the
                    // cast throws instead and ends up in the catch below.
                    val loginBean = GsonUtil.getObject(message.message, LoginBean::class.java) as LoginBean
                    webInterface?.login(loginBean)
                }
                //电话呼叫
                "call" -> {
                    // The flag is cleared for every call message, before parsing, so it is reset
                    // even when the bean cannot be built.
                    Content.chatOver = false
                    val callBean = GsonUtil.getObject(message.message, CallBean::class.java) ?: return
                    val callCode = callBean.code
                    // A call message with no code goes to noticeCall; one carrying a code is
                    // reparsed from the same text as CallFeedBack and goes to callRespond.
                    if (callCode == null) {
                        webInterface?.noticeCall(callBean)
                    } else {
                        val callFeedBack = GsonUtil.getObject(message.message, CallFeedBack::class.java)
                        // If CallFeedBack parsing returns null, the !! throws and the exception is
                        // swallowed by the catch below.
                        webInterface?.callRespond(callFeedBack!!)
                    }
                }
                "queryUser" -> {
                    val queryUserBean = GsonUtil.getObject(message.message, QueryUserBean::class.java) ?: return
                    webInterface?.queryData(queryUserBean)
                }
                "recommendRoom" -> {
                    // Recommend-room replies reuse the QueryUserBean shape, but are delivered to a
                    // separate listener method.
                    val queryUserBean = GsonUtil.getObject(message.message, QueryUserBean::class.java) ?: return
                    webInterface?.recommendRoom(queryUserBean)
                }
                "charge" -> {
                    val chargeBean = GsonUtil.getObject(message.message, ChargeBean::class.java) ?: return
                    webInterface?.putCalling(chargeBean)
                }
                "sendGift" -> {
                    val sendGiftBean = GsonUtil.getObject(message.message, SendGiftBean::class.java) ?: return
                    webInterface?.sendGift(sendGiftBean)
                }
                "chatOver" -> {
                    val chatOverBean = GsonUtil.getObject(message.message, ChatOverBean::class.java) ?: return
                    webInterface?.chatOver(chatOverBean)
                }
                "setAnchorPrice" -> {
                    val setAnchorPriceBean = GsonUtil.getObject(message.message, SetAnchorPriceBean::class.java)
                            ?: return
                    webInterface?.setAnchorPrice(setAnchorPriceBean)
                }
                "chatStart", "offLine", "callCancel", "chatReady" -> {
                    val onlyTypeBean = GsonUtil.getObject(message.message, OnlyTypeBean::class.java) ?: return
                    webInterface?.onlyType(onlyTypeBean)
                }
                "netOnError" -> {
                    // No payload is parsed for network errors or heartbeat replies; only the
                    // callback is fired.
                    webInterface?.netOnError()
                }
                "pong" -> {
                    webInterface?.checkHeart()
                }

                "roomInfo" -> {
                    val roomInfo = GsonUtil.getObject(message.message, RoomInfoBean::class.java) ?: return
                    webInterface?.roomInfo(roomInfo)
                }
                "roomMsg" -> {
                    val roomNetMSGBean = GsonUtil.getObject(message.message, RoomNetMSGBean::class.java) ?: return
                    webInterface?.roomNetMsg(roomNetMSGBean)
                }
                "roomChat" -> {
                    val roomMsgResult = GsonUtil.getObject(message.message, RoomMsgResult::class.java) ?: return
                    webInterface?.roomMsg(roomMsgResult)
                }
                "imSend" -> {
                    // The remaining branches follow the same pattern: parse into the matching
                    // result type, return silently on null, then deliver.
                    val bean = GsonUtil.getObject(message.message, ImMsgResult::class.java) ?: return
                    webInterface?.imMsg(bean)
                }
                "imHistory"->{
                    val bean = GsonUtil.getObject(message.message, ImHistoryResult::class.java) ?: return
                    webInterface?.imHistory(bean)
                }
                "getAppraiseLabel"->{
                    val bean = GsonUtil.getObject(message.message, CommentResult::class.java) ?: return
                    webInterface?.commentResult(bean)
                }
                "queryAnchorInfo"->{
                    val bean = GsonUtil.getObject(message.message, QueryAnchorResult::class.java) ?: return
                    webInterface?.queryAnchorResult(bean)
                }
                "isRobotPush"->{
                    val bean = GsonUtil.getObject(message.message, RobotPushResult::class.java) ?: return
                    webInterface?.robotPush(bean)
                }
                "getFollowUserIds"->{
                    val bean = GsonUtil.getObject(message.message, FollowUserResult::class.java) ?: return
                    webInterface?.getFollowUserIds(bean)
                }
            }

        } catch (e: Exception) {
            // Exceptions thrown by parsing, and also by listener callbacks, end here; they are
            // only printed, and the event is not retried.
            e.printStackTrace()
        }
    }

    /**
     * 接收回调
     */
    fun acceptCall() {
        // Accepting and refusing a call send the same "callAnswer" action and differ only in the
        // "agree" or "reject" value.
        val data = AcceptCallData("agree")
        val entity = AcceptCallEntity(data, "callAnswer")
        sendMessage(GsonUtil.putObject(entity))
    }

    fun addComment(userid: Long, label: String) {
        val entity = AddComment("saveAnchorLabel", CommentInfo(userid, label))
        sendMessage(GsonUtil.putObject(entity))
    }

    /**
     * 取消拨号
     */
    fun callCancel() {
        val onlyType = OnlyType("callCancel")
        sendMessage(GsonUtil.putObject(onlyType))
    }

    /**
     * 拨号
     */
    fun callTo(toID: Int, isRecommend: Int) {
        // isRecommend is passed through unchanged; its meaning is up to the server.
        val callTO = CallData(toID, isRecommend)
        val callEntity = CallEntity(callTO, "call")
        sendMessage(GsonUtil.putObject(callEntity))
    }

    fun changeLanguage() {
        // The language is read when this is called, so the method must be called again after each
        // local language change to keep the server in sync.
        val language = SetLanguage(SetLanguageD(LanguageUtils.getLanguage()), "setLanguage")
        sendMessage(GsonUtil.putObject(language))
    }

    /**
     * 通话结束
     */
    fun chatOver() {
        val onlyType = OnlyType("chatOver")
        sendMessage(GsonUtil.putObject(onlyType))
    }

    /**
     * 进入页面
     */
    fun chatReady() {
        val onlyType = OnlyType("chatReady")
        sendMessage(GsonUtil.putObject(onlyType))
    }

    fun getFollowUserIds(){
        val msg=GetFollowUserIdsMsg("getFollowUserIds")
        sendMessage(GsonUtil.putObject(msg))
    }

    /**
     * 登录
     * type:login
     * userID
     * token
     * deviceId
     * ver
     */
    fun login(userID: Int, token: String, deviceId: String, ver: String) {
        // The login payload also carries the current language, so a separate setLanguage call is
        // not needed right after login.
        val language=LanguageUtils.getLanguage()
        val loginData = LoginData(token, userID,language,deviceId,ver, true)
        val loginEntity = LoginEntity(loginData, "login")
        sendMessage(GsonUtil.putObject(loginEntity))
    }

    fun noticeRefreshBi() {
        val msg = OnlyType("updateCoin")
        sendMessage(GsonUtil.putObject(msg))
    }

    fun queryAnchor(userid: Long) {
        val msg = QueryAnchor("queryAnchorInfo", QueryAnchorInfo(userid))
        sendMessage(GsonUtil.putObject(msg))
    }

    fun queryComment(userid: Long) {
        val msg = QueryComment("getAppraiseLabel", QueryCommentInfo(userid))
        sendMessage(GsonUtil.putObject(msg))
    }

    /**
     * 获取房间信息
     */
    fun queryUser(uid: Int, isRobotCallback: Int = 0, isRecommend: Int = 0) {
        // Both flags default to 0; for example, queryUser(42) sends QueryUserD(42, 0, 0).
        val queryUserEntity = QueryUserEntity(QueryUserD(uid, isRobotCallback, isRecommend), "queryUser")
        sendMessage(GsonUtil.putObject(queryUserEntity))
    }

    /**
     * 注册EventBus。
     */
    fun registerEventBus(app: Application) {
        // EventBus rejects registering the same subscriber twice, so this should be called once
        // for the singleton.
        EventBus.getDefault().register(this)
        this.app = app
    }

    fun robotAnswer(operator: Int) {
        // The integer code becomes a word: 1 gives "agree", 2 gives "reject", 3 gives "cancel".
        // Any other value, such as 0, sends an empty string.
        val op:String= when(operator){
            1->{"agree"}
            2->{"reject"}
            3->{"cancel"}
            else->{""}
        }
        val robotAnswer=RobotAnswer("robotCallAnswer", RobotAnswerBean(op))
        sendMessage(GsonUtil.putObject(robotAnswer))
    }

    /**
     * 机器人外呼推送开关
     */
    fun robotCallPush(isPush: Int) {
        val sendGiftEntity = RobotPushEntity("robotPush", RobotPushBean(isPush))
        sendMessage(GsonUtil.putObject(sendGiftEntity))
    }

    /** Same switch, on (1) or off (0). */
    fun robotCallPush(isPush: Boolean) {
        // Delegates to the Int overload, so true sends 1 and false sends 0 in RobotPushBean.
        robotCallPush(if (isPush) 1 else 0)
    }

    fun robotHello(){
        // The payload value is fixed at 1; callers cannot change it.
        val robotHello=RobotHello("robotSayHello", RobotHelloBean(1))
        sendMessage(GsonUtil.putObject(robotHello))
    }

    /**
     * 赠送礼物
     */
    fun sendGift(giftId: Int, giftNum: Int, to: Int, isBig: Int = 0) {
        // The recipient comes first in the payload even though it is the third parameter;
        // sendGift(5, 2, 100) builds SendGiftEntityD(100, 5, 2, 0).
        val sendGiftEntity = SendGiftEntity("sendGift", SendGiftEntityD(to, giftId, giftNum, isBig))
        sendMessage(GsonUtil.putObject(sendGiftEntity))
    }

    fun sendImDelete(userId: Int) {
        // The only argument is the user id; the reply, if any, is not routed by any branch of
        // receiveMessage.
        val bean = ImDeleteMsg("imDelFriend", ImDeleteBean(userId))
        sendMessage(GsonUtil.putObject(bean))
    }

    fun sendImHistoryMsg(ts: Long) {
        // ts is sent as is inside ImHistoryBean; the result comes back through the "imHistory"
        // branch as ImHistoryResult.
        val bean = ImHistoryMsg("imHistory", ImHistoryBean(ts))
        sendMessage(GsonUtil.putObject(bean))
    }

    /**
     * 发送私信
     */
    fun sendImMsg(msg: String, toID: Int, toName: String, toAvatar: String, conType: String, img: String? = "") {
        // clientTs is the send time; img defaults to an empty string, but callers may pass null.
        val bean = ImMsg("imSend", ImMsgBean(toUid = toID, toUname = toName, toAvatar = toAvatar, conType = conType, content = msg, pathUrl = img))
        sendMessage(GsonUtil.putObject(bean))
    }

    fun sendMsg(msg: String) {
        // This sends room chat text wrapped as "roomChat", unlike sendMessage, which forwards raw
        // JSON; replies come back through the "roomChat" branch.
        val contentEntity = RoomMsg("roomChat", RoomMsgContent(msg))
        sendMessage(GsonUtil.putObject(contentEntity))
    }

    /**
     * 设置主播价格
     */
    fun setAnchorPrice(price: Int) {
        // The price goes out without any local range check; whatever the server returns is
        // delivered through setAnchorPrice on the listener.
        val setAnchorPriceEntity = SetAnchorPriceEntity(SetAnchorPriceEntityD(price), "setAnchorPrice")
        sendMessage(GsonUtil.putObject(setAnchorPriceEntity))
    }

    /**
     * 设置主播状态
     */
    fun setAnchorStatus(status: Int) {
        // There is no branch for a status reply in receiveMessage, so any response to this action
        // is ignored.
        val setAnchorStatusEntity = SetAnchorStatusEntity(SetAnchorStatusEntityD(status), "setAnchorStatus")
        sendMessage(GsonUtil.putObject(setAnchorStatusEntity))
    }

    /**
     * 拒绝回调
     */
    fun refuseCall(){
        val data = RefuseCallData("reject")
        val entity = RefuseCallEntity(data, "callAnswer")
        sendMessage(GsonUtil.putObject(entity))
    }

    /**
     * 更新用户信息
     */
    fun updateInfo() {
        // Sends only the action name with no data.
        val updateInfoModel = OnlyType("updateInfo")
        sendMessage(GsonUtil.putObject(updateInfoModel))
    }

}
