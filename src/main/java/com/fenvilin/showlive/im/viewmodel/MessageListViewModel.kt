/*
 * Keeps the chat screen's message-list rows in order and up to date. getMsgList builds msgList
 * from the stored conversations and emits it on messageFlow, adding a pinned anchor row when one
 * is set and a system-message summary row when recent ones exist. The IM service calls
 * onConversation and onSystemMessage, which update or append rows in mData (the list handed in by
 * setMData), re-sort it newest first and signal a redraw through unreadLiveData. Profile and level
 * lookups fill each row's info and levelInfo when their results arrive. Pinned rows get the two
 * largest Long times, so the descending sort keeps them on top.
 */
package com.fenvilin.showlive.im.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvinor.bauhinia.db.ConversationMessageDB
import com.torvinor.bauhinia.db.SystemMessageDB
import com.torvinor.bauhinia.db.message.Conversation
import com.torvinor.bauhinia.db.message.SystemMessage
import com.torvinor.im.ConversationObserver
import com.torvinor.im.IMService
import com.torvinor.im.SystemMessageObserver
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.manager.BlockManager
import com.brirovio.sina.libcommon.info.MessageListItemBean
import com.brirovio.sina.libcommon.info.UserLevelInfo
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.TimeUtil
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageListViewModel : ViewModel(), ConversationObserver, SystemMessageObserver {
    /**
     * Carries the whole msgList each time getMsgList or deleteHistoryMsg finishes.
     */
    val messageFlow = MutableSharedFlow<List<MessageListItemBean>>()
    /**
     * Redraw signal: -1 after mData is re-sorted, a row index after getUserInfo or updateUserLevel
     * fills that row, and 0 after insertAnchorConversation re-pins an existing anchor row.
     */
    val unreadLiveData = MutableLiveData<Int>()
    private val msgList = ArrayList<MessageListItemBean>()

    /**
     * Registers for conversation and system-message events as soon as the model exists; onCleared
     * removes both.
     */
    init {
        IMService.getInstance().addConversationObserver(this)
        IMService.getInstance().addSystemObserver(this)
    }

    private var anchorInfo: ZhuboInfo.AnchorInfo? = null
    /**
     * Must be set through setMData before any observer callback or profile lookup runs, since
     * reading an unset lateinit property throws.
     */
    private lateinit var mData: ArrayList<MessageListItemBean>

    private fun sortMessages(data: MutableList<MessageListItemBean>) {
        data.sortWith(MessageListComparator.INSTANCE)
    }

    companion object {
        /**
         * Newest first. Equal times compare as equal.
         */
        private fun compareByTime(a: MessageListItemBean, b: MessageListItemBean): Int {
            val aTime = a.time
            val bTime = b.time
            // The swapped operands give descending order: with a.time 200 and b.time 100,
            // 100.compareTo(200) is -1, so a sorts first.
            return bTime.compareTo(aTime)
        }

        /** Order of the conversation list (MessageListComparator). */
        @JvmStatic
        fun compareItems(a: MessageListItemBean, b: MessageListItemBean): Int {
            return compareByTime(a, b)
        }
    }

    fun setMData(mData: ArrayList<MessageListItemBean>) {
        this.mData = mData
    }

    fun setAnchorInfo(anchorInfo: ZhuboInfo.AnchorInfo) {
        this.anchorInfo = anchorInfo
    }

    override fun onConversation(conversation: Conversation?) {
        viewModelScope.launch {
            if (conversation == null) {
                return@launch
            }
            val iterator = mData.withIndex().iterator()
            var isFound = false
            while (iterator.hasNext()) {
                val value = iterator.next()
                val person = value.value
                // Matches the conversation in either direction, so a row for A to B also takes a
                // conversation from B to A. The loop does not break, so every matching row is
                // updated.
                if ((person.fromId == conversation.sender && person.receiveId == conversation.receiver)
                    || (person.fromId == conversation.receiver && person.receiveId == conversation.sender)
                ) {
                    person.content = conversation.content
                    person.unreadCount = conversation.unreadCount
                    // A row involving the anchor keeps Long.MAX_VALUE instead of the message time,
                    // so it stays at the top after sorting.
                    val time =
                        if (anchorInfo?.id == person.fromId || anchorInfo?.id == person.receiveId) Long.MAX_VALUE else conversation.time
                    person.time = time
                    isFound = true
                }
            }

            //在mData中没找到指定的消息，需要加进去
            if (!isFound) {
                val uid = AppKernelManager.localUser.aiUserId
                // The peer is whichever side is not the local user, and its id keys the profile
                // and level lookups.
                val realId = if (conversation.sender == uid) conversation.receiver else conversation.sender
                val newItem = withContext(Dispatchers.IO) {
                    val item = MessageListItemBean(
                        conversation.content,
                        conversation.sender, conversation.receiver, conversation.time, null, null
                    )
                    // The return values are not used here; results reach rows through
                    // getUserInfo's and UserLevelCallback's own updates to mData.
                    getUserInfo(realId.toString())
                    getUserLevel(realId)
                    item.unreadCount = conversation.unreadCount
                    item
                }
                mData.add(newItem)
            }
            sortMessages(mData)

            //当前mData排序可能被打乱了，通知更新
            unreadLiveData.value = -1
        }
    }

    override fun onSystemMessage(sm: SystemMessage) {
        viewModelScope.launch {
            val iterator = mData.withIndex().iterator()
            var isFound = false
            while (iterator.hasNext()) {
                val value = iterator.next()
                val item = value.value
                // A row with type 1 holds the system-message summary, and only the first such row
                // is updated.
                if (item.type == 1) {
                    item.content = sm.content
                    // This is one below the anchor's Long.MAX_VALUE, so the system row sorts
                    // second.
                    item.time = Long.MAX_VALUE - 1
                    item.href = sm.href
                    isFound = true
                    break
                }
            }

            //在mData中没找到指定的消息，需要加进去
            if (!isFound) {
                val item = MessageListItemBean(sm.content, Long.MAX_VALUE - 1, sm.href)
                // -999 is the sender id given to the system summary row, as in insertSysMsg.
                item.fromId = -999
                mData.add(item)
            }
            sortMessages(mData)

            //当前mData排序可能被打乱了，通知更新
            unreadLiveData.value = -1
        }
    }

    /**
     * Detaches from IMService so the cleared model stops receiving events.
     */
    override fun onCleared() {
        IMService.getInstance().removeConversationObserver(this)
        IMService.getInstance().removeSystemObserver(this)
        super.onCleared()
    }

    fun deleteHistoryMsg(item: MessageListItemBean) {
        viewModelScope.launch() {
            // Deletes the stored conversation between the row's two ids, and their messages,
            // before dropping the row from msgList.
            ConversationMessageDB.getInstance().deleteConversationAndPeerMessages(item.fromId, item.receiveId)
            msgList.remove(item)
            async { loadFromDb() }
            messageFlow.emit(msgList)
        }
    }

    fun getMsgList() {
        viewModelScope.launch {
            // loadFromDb is awaited, so its rows are in msgList before the anchor and system rows
            // are added.
            val list = async {
                loadFromDb()
            }.await()
            msgList.addAll(list)
            // Runs only when setAnchorInfo was called before this point.
            anchorInfo?.let {
                insertAnchorConversation(msgList)
            }
            insertSysMsg(msgList)
            messageFlow.emit(msgList)
        }
    }

    suspend fun getUserInfo(id: String): UserInfo? {
        var userInfo: UserInfo? = null
        // The lookup runs on the IO dispatcher. userInfo holds whatever onSuc has stored by the
        // time this block returns.
        withContext(Dispatchers.IO) {
            UserSet.instatnce()
                .getUserInfo(
                    id,
                    true,
                    object : UserSet.IUserlisnter {
                        override fun onSuc(element: UserInfo?) {
                            userInfo = element
                            // Only the first mData row involving this id gets the profile, and the
                            // return leaves onSuc after that row.
                            mData.withIndex().iterator().run {
                                while (hasNext()) {
                                    next().apply {
                                        if (value.fromId == id.toLong() || value.receiveId == id.toLong()) {
                                            value.info = element
                                            unreadLiveData.value = index
                                            return
                                        }
                                    }
                                }
                            }
                        }

                        // Failures are ignored, which leaves the row without info.
                        override fun onStateError(errorMsg: String?) {
                        }

                    }
                )
        }
        return userInfo
    }

    private suspend fun getUserLevel(id: Long): UserLevelInfo? {
        // The callback receives this holder, the model and the id. The method returns whatever the
        // holder contains when loadUserLevel returns.
        val levelRef = Ref.ObjectRef<UserLevelInfo?>()
        withContext(Dispatchers.IO) {
            UserSet.instatnce()
                .loadUserLevel(MyApp.application, id, UserLevelCallback(levelRef, this@MessageListViewModel, id), true)
        }
        return levelRef.element
    }

    /**
     * A level arrived for userId (UserLevelCallback): the first row involving that id gets it and
     * is redrawn, as in getUserInfo.
     */
    internal fun updateUserLevel(id: Long, userLevelInfo: UserLevelInfo?) {
        mData.withIndex().iterator().run {
            while (hasNext()) {
                next().apply {
                    if (value.fromId == id || value.receiveId == id) {
                        value.levelInfo = userLevelInfo
                        unreadLiveData.value = index
                        return
                    }
                }
            }
        }
    }

    private suspend fun insertAnchorConversation(list: ArrayList<MessageListItemBean>) {
        anchorInfo?.let { anchor ->
            val iterator = list.withIndex().iterator()
            while (iterator.hasNext()) {
                val value = iterator.next()
                val person = value.value
                // An existing conversation with the anchor in either role is pinned by giving it
                // Long.MAX_VALUE and re-sorting, and nothing new is inserted.
                if (person.fromId == anchor.id || person.receiveId == anchor.id) {
                    //列表中已存在，仅需要设置时间
                    person.time = Long.MAX_VALUE
                    sortMessages(list)
                    unreadLiveData.postValue(0)
                    return
                }
            }

            withContext(Dispatchers.IO) {
                //列表中没有主播的会话，在最前面插入一条欢迎语
                val item = MessageListItemBean(
                    MyApp.application.getString(R.string.msg_welcome_hint),
                    anchor.id, AppKernelManager.localUser.aiUserId, Long.MAX_VALUE, null, null
                )

                getUserInfo(anchor.id.toString())
                getUserLevel(anchor.id)
                item.isHello = true
                list.add(0, item)
            }

        }
    }

    private suspend fun insertSysMsg(data: ArrayList<MessageListItemBean>) {
        withContext(Dispatchers.IO) {
            var sysUnreadCount = 0
            val db = SystemMessageDB.getInstance()
            val conversations = db.getMessages(AppKernelManager.localUser.aiUserId)
            if (conversations.isEmpty()) return@withContext
            val messageList = ArrayList<SystemMessage>()
            // This is the current time in seconds, and message.time is compared against it in the
            // same unit.
            val today = System.currentTimeMillis() / 1000
            conversations.withIndex().iterator().let { iterator ->
                while (iterator.hasNext()) {
                    val value = iterator.next()
                    val message = value.value
                    //仅查询最近180天的消息
                    if (today - message.time <= 60 * 60 * 24 * 180) {
                        if (message.isRead == 0) {
                            sysUnreadCount += 1
                        }
                        messageList.add(message)
                    }
                }
            }
            if (messageList.isNotEmpty()) {
                // Content and href come from the last element of the full list, not the filtered
                // one, while the unread count covers only recent messages.
                val sm = conversations[conversations.size - 1]
                val item = MessageListItemBean(
                    sm.content,
                    Long.MAX_VALUE - 1, sm.href
                )
                item.fromId = -999
                item.unreadCount = sysUnreadCount
                data.add(item)
                sortMessages(data)
            }
        }
    }

    private suspend fun loadFromDb(): ArrayList<MessageListItemBean> {
        val data = ArrayList<MessageListItemBean>()

        val sender = AppKernelManager.localUser.aiUserId
        val conversations = ConversationMessageDB.getInstance().getConversations()
        conversations.withIndex().iterator().let { iterator ->
            while (iterator.hasNext()) {
                val value = iterator.next()
                val person = value.value
                // Only conversations that pass TimeUtil.isCloseTo180days, and whose peer
                // BlockManager does not find, become rows.
                if (TimeUtil.isCloseTo180days(person.time.toInt())) {
                    val realId = if (person.sender == sender) person.receiver else person.sender
                    if (!BlockManager.get().findBlock(realId.toString())) {
                        withContext(Dispatchers.IO) {
                            val item =
                                MessageListItemBean(
                                    person.content,
                                    person.sender, person.receiver, person.time
                                )
                            getUserInfo(realId.toString())
                            getUserLevel(realId)
                            // The unread count is copied from the stored conversation. Rows are
                            // added in the order getConversations returns, with no sorting here.
                            item.unreadCount = person.unreadCount
                            data.add(item)
                        }
                    }
                }
            }
        }

        return data
    }


}
