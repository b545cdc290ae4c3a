/*
 * Drives a one-to-one chat view: it registers itself with IMService for peer, system and
 * connection events on creation and unregisters in onCleared. Incoming peer and system messages
 * become IMessage objects pushed through newMessage, while loadHistoryMsg and loadSystemMsg fill
 * messageList from PeerMessageDB and SystemMessageDB. loadUserInfo sets peerId, which filters live
 * peer messages, then fetches the profile into userInfoFlow and zeroes that conversation's unread
 * count. Sending stores the message, hands it to PeerOutbox and rewrites the conversation summary,
 * while the block actions are HTTP calls of which only queryBlock reports back, via blockedState.
 * setMessages must be called before ACKs arrive, since onPeerMessageACK marks entries of that
 * shared list.
 */
package com.fenvilin.showlive.im.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvinor.bauhinia.db.ConversationMessageDB
import com.torvinor.bauhinia.db.IMessage
import com.torvinor.bauhinia.db.PeerMessageDB
import com.torvinor.bauhinia.db.SystemMessageDB
import com.torvinor.bauhinia.db.message.Conversation
import com.torvinor.bauhinia.db.message.SystemMessage
import com.torvinor.bauhinia.db.message.Text
import com.torvinor.bauhinia.outbox.PeerOutbox
import com.torvinor.im.IMMessage
import com.torvinor.im.IMService
import com.torvinor.im.IMServiceObserver
import com.torvinor.im.PeerMessageObserver
import com.torvinor.im.SystemMessageObserver
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.TimeUtil
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject
import java.util.Date

class ChatViewModel : ViewModel(), PeerMessageObserver, SystemMessageObserver, IMServiceObserver {
    /**
     * Starts at 0 and is replaced by loadUserInfo; until then onPeerMessage passes only messages
     * whose sender is 0.
     */
    private var peerId: Long = 0
    private var userInfo: UserInfo? = null
    private val userInfoLiveData = MutableLiveData<UserInfo>()
    /**
     * Holds one replayed value, so a collector that subscribes after loadUserInfo finishes still
     * gets the latest profile, including null when the lookup returns none.
     */
    val userInfoFlow = MutableSharedFlow<UserInfo?>(replay = 1)
    /**
     * Carries single live messages from onSystemMessage and onPeerMessage, while messageList
     * carries whole loaded lists.
     */
    val newMessage = MutableLiveData<IMessage>()
    val messageList = MutableLiveData<List<IMessage>>()
    /**
     * Updated only by queryBlock, and only when the server answers with code 0.
     */
    val blockedState = MutableLiveData<Boolean>()


    private val loadingState = MutableLiveData<Boolean>()
    /**
     * The list object is shared with the caller of setMessages, so ack flags set here show up in
     * the caller's list without any LiveData update.
     */
    private lateinit var mData: ArrayList<IMessage>
    // 标记是否需要添加欢迎消息
    private var needWelcome = false
    init {
        // Add observers
        IMService.getInstance().addObserver(this)
        IMService.getInstance().addPeerObserver(this)
        IMService.getInstance().addSystemObserver(this)
    }


    /**
     * Builds a message from peerId to the local AI user, already acked and read, appends it to
     * list and stores it in PeerMessageDB keyed by msg.sender. The timestamp is in seconds:
     * 1,700,000,000,000 ms becomes 1,700,000,000.
     */
    private fun addWelcomeMessage( userId: Long, list: ArrayList<IMessage>) {
            val msg = IMessage()
            msg.timestamp = (Date().time / 1000).toInt()
            val contentStr = MyApp.application.getString(R.string.msg_welcome_hint)
            msg.content = Text(contentStr)
            msg.sender = peerId
            msg.receiver = AppKernelManager.localUser.aiUserId
            msg.setAck(true)
            msg.isRead = true
            list.add(msg)
            PeerMessageDB.getInstance().insertMessage(msg, msg.sender)
    }

    // 设置AI欢迎消息标记
    fun setNeedWelcome(needWelcome: Boolean) {
        this.needWelcome = needWelcome
    }

    /**
     * Does nothing while userInfo is null; otherwise zeroes the unread count for the pair of the
     * loaded user's id and the local AI user id, then refreshes the shared unread counter so it
     * rereads the database.
     */
    private fun clearAiConversation() {
        userInfo?.let {
            val db = ConversationMessageDB.getInstance()
            db.setUnreadCount(0, it.data.user_id.toLong(), AppKernelManager.localUser.aiUserId)
            IMService.getInstance().conversationUnread().refresh()
        }
    }


    // Clear AI system messages
    fun clearAiSystemMessages() {
        val db = SystemMessageDB.getInstance()
        db.setRead(1, AppKernelManager.localUser.aiUserId)
        IMService.getInstance().systemUnread().refresh()
    }

    // System message observer implementation
    override fun onSystemMessage(message: SystemMessage?) {
        // Switching to Main lets this callback be invoked from any thread, since LiveData.setValue
        // must run on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            message?.let {
                val  msg = IMessage()
                Log.i("imservice", "system msg:$it")
                msg.timestamp = it.time.toInt()
                // Same sender value as loadSystemMsg uses, so live and stored system messages
                // carry identical senders for observers.
                msg.sender = -999L
                val text = Text()
                text.text = it.content
                text.href = it.href
                text.owner = it.owner
                msg.setContent(text)
                newMessage.value = msg
            }
        }
    }

    // IMService observer implementation
    override fun onConnectState(state: IMService.ConnectState?) {
    }

    override fun onPeerMessageSent(message: IMMessage?) {
    }

    /**
     * newMessage.value is set directly here with no dispatcher switch, so this callback must
     * arrive on the main thread.
     */
    override fun onPeerMessage(message: IMMessage?) {
        message?.let {
            Log.i("imservice", "recv msg:" + it.content)
                var msg = IMessage()
                msg.timestamp = it.timestamp
                msg.msgLocalID = it.msgLocalID
                msg.sender = it.sender
                msg.receiver = it.receiver
                msg.setContent(it.content)
                // When isOutgoing is set, the value 2 is ORed into flags and the other bits of flags
                // are kept.
                if (msg.isOutgoing) {
                    msg.flags = msg.flags or 2
                }

                // Only messages from the current peer are shown
                if (msg.sender != peerId) {
                     return
                }

                // Messages with isSelf set are never shown, even when they come from the current
                // peer.
                if (it.isSelf) {
                    return
                }

                newMessage.value = msg
        }
    }

    override fun onPeerMessageFailure(message: IMMessage?) {
    }

    override fun onPeerMessageACK(message: IMMessage?, value: Int) {
        if (message == null) {
            return
        }
        // Only a value of 0 marks messages. Every entry whose msgLocalID equals the message's
        // msgLocalID is marked, not just the first. setMessages must run before this, or reading
        // the lateinit mData throws.
        if (value == 0) {
            for (i in mData.indices) {
                val msg = mData[i]
                if (msg.msgLocalID == message.msgLocalID) {
                    // Flags are changed in place; observers of newMessage or messageList are not
                    // notified.
                    msg.setAck(true)
                }
            }
        }
    }

    /**
     * Rebuilds the summary from msg: content is copied only for Text, otherwise it stays at
     * Conversation's default, and the unread count is forced to 0. Any stored row for the same
     * sender and receiver is deleted before the new one is saved.
     */
    private fun saveConversation(msg: IMessage) {
        val conv = Conversation()
        if (msg.content is Text) {
            conv.content = (msg.content as Text).text
        }
        conv.receiver = msg.receiver
        conv.sender = msg.sender
        conv.time = msg.timestamp.toLong()
        conv.unreadCount = 0

        // Check if conversation already exists
        val existingConv = ConversationMessageDB.getInstance()
            .getConversation(conv.sender, conv.receiver)
        if (existingConv != null) {
            ConversationMessageDB.getInstance()
                .deleteConversation(conv.sender, conv.receiver)
        }

        // Insert or update conversation
        ConversationMessageDB.getInstance().saveConversation(conv)

        // After saving, listeners are told of the conversation, and both the conversation and the
        // system unread counters are recomputed.
        IMService.getInstance().notifyConversation(conv)
        IMService.getInstance().conversationUnread().refresh()

        IMService.getInstance().systemUnread().refresh()
    }

    fun loadUserInfo(userId: Long) {
        // peerId is set before the coroutine starts, so the peer filter in onPeerMessage applies at
        // once, before the user info has loaded.
        peerId = userId
        // The lookup, emit and unread reset all run on IO in that order, so collectors get the
        // profile before the unread count is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                userInfo = UserSet.instatnce().getUserInfoExecute(userId.toString(), true,null)
                userInfoFlow.emit(userInfo)
                clearAiConversation()
            }
        }
    }

    /**
     * Each observer added in init is removed here; without this IMService would keep calling back
     * into a cleared view model.
     */
    override fun onCleared() {
        // Remove observers
        IMService.getInstance().removeObserver(this)
        IMService.getInstance().removePeerObserver(this)
        IMService.getInstance().removeSystemObserver(this)
        super.onCleared()
    }

    fun loadSystemMsg() {
        viewModelScope.launch {
            // The database read and filtering run on IO; only the final assignment to messageList
            // happens back on viewModelScope's main dispatcher.
            val dataList: List<IMessage> = withContext(Dispatchers.IO) {
                val _dataList = ArrayList<IMessage>()
                val baseTime = java.lang.System.currentTimeMillis() / 1000 // 当前时间（秒）
                val conversationMessages = SystemMessageDB.getInstance().getMessages(AppKernelManager.localUser.aiUserId)
                for (conv in conversationMessages) {
                    // Both sides are in seconds and 3600 * 24 * 180 is 15,552,000; a message 200
                    // days old is 17,280,000 seconds behind baseTime and is skipped, while one 100
                    // days old (8,640,000) stays.
                    if (baseTime - conv.time > 3600 * 24 * 180) {
                        // 超过 180 天，不显示
                        continue
                    }
                    val msg = IMessage()
                    msg.timestamp = conv.time.toInt()
                    msg.sender = -999L
                    val text = Text()
                    text.text = conv.content
                    text.href = conv.href
                    text.owner = conv.owner
                    msg.setContent(text)
                    _dataList.add(msg)
                }
                _dataList
            }

            messageList.value = dataList
        }
    }

    fun loadHistoryMsg(receiverId: Long) {
        // No dispatcher is given, so the iteration and any welcome insert run on viewModelScope's
        // main dispatcher.
        viewModelScope.launch {
            val dataList = arrayListOf<IMessage>()
            val iterator = PeerMessageDB.getInstance().newMessageIterator(receiverId);
            // The loop stops at the first null from next(). When newMessageIterator(receiverId)
            // returns null, nothing is read and the list stays empty.
            while (iterator != null) {
                val msg: IMessage = iterator.next() ?: break
                if (!TimeUtil.isWithinDays(msg.timestamp)) {
                    //只加载制定天数以内的聊天消息
                    continue;
                }
                // Inserting at index 0 reverses the iterator's order: items returned as A, B, C
                // end up as C, B, A.
                dataList.add(0, msg);
            }
            // Messages skipped by isWithinDays do not count, so a peer with only old history still
            // gets the welcome when needWelcome is set.
            if (needWelcome && dataList.isEmpty()) {
                // 首次对话，补充欢迎消息
                addWelcomeMessage(receiverId, dataList)
            }
            messageList.value = dataList
        }
    }

    /**
     * expire_time is 3 * 24 * 60 * 60 = 259,200 seconds. parse passes the raw body through
     * unchanged, so onData receives a String; a body that is not JSON or lacks code makes getInt
     * throw, and the catch rethrows it.
     */
    fun blockUser( srcId: Long, dstId: Long) {
        IHttpClient.create()
            .setUrl(Contants.URL_BLOCK_USER)
            .addLongParam("src_id", srcId)
            .addLongParam("dst_id", dstId)
            .addIntParam("expire_time", 3 * 24 * 60 * 60)
            .setListener(object : URLListner<Any?>() {
                override fun onData(arg0: Any?) {
                    try {
                        if (arg0 is String) {
                            val jsonObject = JSONObject(arg0)
                            jsonObject.getInt("code")
                        }
                    } catch (e: Throwable) {
                        throw e
                    }
                }

                override fun parse(arg0: String?): Any? {
                    return arg0
                }
            })
            .execute2()
    }

    /**
     * Same request shape as blockUser without expire_time, and nothing from the response is
     * reported back.
     */
    fun removeBlock(srcId: Long, dstId: Long) {
        IHttpClient.create()
            .setUrl(Contants.URL_REMOVE_BLOCK)
            .addLongParam("src_id", srcId)
            .addLongParam("dst_id", dstId)
            .setListener(object : URLListner<Any?>() {
                override fun onData(arg0: Any?) {
                    try {
                        if (arg0 is String) {
                            val jsonObject = JSONObject(arg0)
                            jsonObject.getInt("code")
                        }
                    } catch (e: Throwable) {
                        throw e
                    }
                }

                override fun parse(arg0: String?): Any? {
                    return arg0
                }
            })
            .execute2()
    }

        /**
         * blockedState is set with postValue so the callback may run on any thread; a code other
         * than 0 leaves it unchanged, and a missing data or relation field throws JSONException,
         * which is rethrown.
         */
        fun queryBlock(srcId: Long, dstId: Long) {
        IHttpClient.create()
            .setUrl(Contants.URL_QUERY_BLOCK)
            .addLongParam("src_id", srcId)
            .addLongParam("dst_id", dstId)
            .setListener(object : URLListner<Any?>() {
                override fun onData(arg0: Any?) {
                    try {
                        if (arg0 is String) {
                            val jsonObject = JSONObject(arg0)
                            val code = jsonObject.getInt("code")
                            if (code == 0) {
                                val jdata = jsonObject.getJSONObject("data");
                                val relation = jdata.getBoolean("relation")
                                blockedState.postValue(relation)
                            }
                        }
                    } catch (e: Throwable) {
                        throw e
                    }
                }

                override fun parse(arg0: String?): Any? {
                    return arg0
                }
            })
            .execute2()
    }

    /**
     * The message is stored in PeerMessageDB before PeerOutbox sends it, and the conversation
     * summary is then rewritten from the same message with an unread count of 0.
     */
    fun sendMessage(iMsg: IMessage) {
        PeerMessageDB.getInstance()
            .insertMessage(iMsg)
        PeerOutbox.getInstance().sendMessage(iMsg)
        saveConversation(iMsg)
    }

    /**
     * This must be called before onPeerMessageACK can mark messages, because mData is lateinit.
     */
    fun setMessages(mData: ArrayList<IMessage>) {
        this.mData = mData

    }
}
