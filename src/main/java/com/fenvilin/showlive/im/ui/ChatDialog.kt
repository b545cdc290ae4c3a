/*
 * Shows one chat conversation in a dialog pinned to the bottom of the screen, either with a single
 * peer or, for the id -999, the read-only system message list. ChatViewModel holds the same
 * messages list as the adapter. The view model loads history and user info, and its LiveData and
 * flow observers write results back into that list and the adapter. The click and observer helper
 * classes take the dialog and pass control to the companion functions, which work on its private
 * state. onCreate must run before onViewCreated, because the view setup reads mViewModel, and
 * IMService is told which peer is open for as long as the fragment lives.
 */
package com.fenvilin.showlive.im.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiEditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.bauhinia.db.IMessage
import com.torvinor.bauhinia.db.message.Text
import com.torvinor.im.IMService
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.adapter.ChatAdapter
import com.fenvilin.showlive.im.viewmodel.ChatViewModel
import com.fenvilin.showlive.ui.WebFullDialogFragment
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.widget.CustomDialog
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The public no-argument constructor lets the fragment framework recreate the dialog, so all real
 * input travels in the arguments bundle.
 */
class ChatDialog() : DialogFragment() {

    /** From the arguments the constructor and setFollowing set, so a restored dialog keeps them. */
    private val chatId by lazy { requireArguments().getLong("chatId") }
    /**
     * When true, pressing back opens MessageListDialog after this dialog closes.
     */
    private val showMessageList by lazy { requireArguments().getBoolean("showMsgList") }
    // the id -999 marks the system message conversation
    private val isSystemChat by lazy { chatId == -999L }
    private lateinit var mTitle: TextView
    private lateinit var mChatList: RecyclerView
    private lateinit var mInput: EmojiEditText
    private lateinit var mSend: TextView
    private lateinit var mBack: ImageView
    private lateinit var mBlock: TextView
    /**
     * This single list is shared by the adapter and by the view model through setMessages, so
     * appending or replacing it here changes what both of them see.
     */
    private val messages = ArrayList<IMessage>()
    private lateinit var mViewModel: ChatViewModel
    /**
     * Stays null until userInfoFlow emits a user, and sendText does nothing while it is null.
     */
    private var chatUser: UserInfo? = null
    private var adapter = ChatAdapter(messages)
    /**
     * Read fresh on each access instead of lazily, so a setFollowing call made before
     * onViewCreated still decides the welcome flag.
     */
    private val following get() = requireArguments().getBoolean("following")

    constructor(chatId: Long, showMsgList: Boolean) : this() {
        arguments = Bundle().apply { putLong("chatId", chatId); putBoolean("showMsgList", showMsgList) }
    }

    /**
     * Converts epoch milliseconds to whole seconds by dividing by 1000; for example, 5_500 ms
     * becomes 5.
     */
    fun getCurrentTime(): Int {
        return (Date().getTime() / 1000).toInt()
    }

    /**
     * Writes into the existing arguments bundle, so it throws if the dialog was built with the
     * no-argument constructor and has no arguments.
     */
    fun setFollowing(following: Boolean) {
        requireArguments().putBoolean("following", following)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        // The list is handed over before any load starts, so every load fills the same list the
        // adapter is bound to.
        mViewModel.setMessages(messages)

        if (!isSystemChat) {
            mViewModel.loadUserInfo(chatId)
        } else {
            mViewModel.clearAiSystemMessages()
        }
        // The peer registered here is replaced with Long.MIN_VALUE in onDestroy.
        IMService.getInstance().setCurrentPeer(chatId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_chat, container, false)
        return view
    }

    override fun onDestroy() {
        IMService.getInstance().setCurrentPeer(Long.MIN_VALUE)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the conversation is loaded again each time the dialog comes
        // back to the foreground.
        if (chatId == -999L) {
            mViewModel.loadSystemMsg()
        } else {
            mViewModel.loadHistoryMsg(chatId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Asserts that the dialog exists, then makes the window full width, 400dp tall, aligned to
        // the bottom and dismissible by a touch outside it.
        val window = dialog!!.window
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.dialog)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(400f)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mChatList = view.findViewById(R.id.rvChat)
        mTitle = view.findViewById(R.id.tvTitle)
        mBack = view.findViewById(R.id.ivBack)
        mInput = view.findViewById(R.id.etInput)
        mSend = view.findViewById(R.id.tvSend)
        mBlock = view.findViewById(R.id.tvBlock)
        // Depends on mViewModel having been created in onCreate.
        mViewModel.setNeedWelcome(following)

        if (isSystemChat) {
            mTitle.maxEms = 9
            mTitle.text = getString(R.string.system_message_title)
            mBlock.visibility = View.GONE
            view.findViewById<View>(R.id.llInput).visibility = View.GONE
        } else {
            mTitle.maxEms = 6
        }

        initObservers()

        // Each listener keeps a reference to this dialog and forwards the click to the matching
        // companion function.
        mBack.setOnClickListener(ChatDialogOptionClickListener(this))
        mSend.setOnClickListener(ChatDialogSendClickListener(this))
        mBlock.setOnClickListener(ChatDialogMenuClickListener(this))

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        mChatList.layoutManager = layoutManager
        mChatList.adapter = adapter
        adapter.setOnClickTextListener(object : ChatAdapter.OnClickTextListener {
            override fun onTextClick(href: String) {
                WebFullDialogFragment(href).show(parentFragmentManager, "chatWebDialog")
            }
        })
        if (!isSystemChat) {
            // The result reaches the UI through blockedState, which handleAudioStateChanged turns
            // into the block button label.
            mViewModel.queryBlock(AppKernelManager.localUser.getAiUserId(), chatId)
        }
    }

        /**
         * The observers use the fragment itself as lifecycle owner, and the user info flow is
         * collected in the fragment's lifecycleScope.
         */
        private fun initObservers() {
            mViewModel.newMessage.observe(this, ChatDialogMessageObserver(this))

            mViewModel.messageList.observe(this, ChatDialogListObserver(this))

            lifecycleScope.launch {
                mViewModel.userInfoFlow.collect { handleUserInfo(it) }
            }

            mViewModel.blockedState.observe(this, ChatDialogAudioStateObserver(this))
        }

    /**
     * A non-null user sets the title and gives the adapter the peer's info, then redraws the
     * existing rows; a null user only shows a toast.
     */
    private suspend fun handleUserInfo(user: UserInfo?) {
        if (user != null) {
            chatUser = user
            mTitle.text = user.data.nick_nm
            adapter.setTargetUserInfo(user)
            // With one message only row 0 is redrawn; with zero messages the range call covers 0
            // items and does nothing.
            if (messages.size == 1) {
                adapter.notifyItemChanged(0)
            } else {
                adapter.notifyItemRangeChanged(0, messages.size)
            }
        } else {
            ToastUtils.showShort(requireContext().getString(R.string.chat_info_fail))
        }
    }

    /**
     * Appends at the end, then notifies the adapter and scrolls to the new last row; for example,
     * with 3 items the new message lands at index 3.
     */
    private fun addMessage(msg: IMessage) {
        messages.add(msg)
        adapter.notifyItemInserted(messages.size - 1)
        mChatList.smoothScrollToPosition(messages.size - 1)
    }

    /**
     * Trims the input and ignores blank text; if chatUser is still null the text stays in the
     * input and nothing is added.
     */
    private fun sendText() {
        val msg = mInput.text.toString().trim()
        if (msg.length == 0) {
            return
        }
        val content = Text.newText(msg, null, null)
        val imessage = IMessage()
        chatUser?.run {
            imessage.sender = AppKernelManager.localUser.getAiUserId()
            imessage.receiver = data.user_id.toLong()
            imessage.isFailure = false
            imessage.content = content
            imessage.setContent(content)
            imessage.timestamp = getCurrentTime()
            imessage.isOutgoing = true
            // robot users only get the message shown locally
            if (!data.isRobot) {
                mViewModel.sendMessage(imessage)
            }
            // The message is added locally even when it is not sent, so both robot and normal
            // peers see it in the list.
            addMessage(imessage)
            mInput.setText("")
        }
    }

    companion object {
        @JvmStatic
        fun handleOptionClick(dialog: ChatDialog, view: View) = with(dialog) {
            dismiss()
            if (showMessageList) {
                val messageListDialog = MessageListDialog()
                if (LogicCenter.getInstance().anchorInfo != null) {
                    val info: ZhuboInfo.AnchorInfo = LogicCenter.getInstance().anchorInfo
                    messageListDialog.setAnchorInfo(info)
                }
                messageListDialog.show(parentFragmentManager, "msgList")
            }
        }

        @JvmStatic
        fun handleSendClick(dialog: ChatDialog, view: View) {
            val localUser = AppKernelManager.localUser
            // low level users may not send messages
            if (!localUser.isAnchor && localUser.userLevelInfo.consumebase <= 2 && localUser.userLevelInfo.consumelevle <= 10) {
                ToastUtils.showShort(dialog.getString(R.string.msg_chat_level_hint))
                return
            }
            dialog.sendText()
        }

        @JvmStatic
        fun handleMenuClick(dialog: ChatDialog, view: View) = with(dialog) {
            val builder = CustomDialog.Builder(requireContext())
            // A null blockedState counts as not blocked, so the dialog then offers to block.
            val blocked = mViewModel.blockedState.value == true
            val aiUserId = AppKernelManager.localUser.getAiUserId()
            builder.setMessage(
                requireContext().getString(if (blocked) R.string.msg_remove_block else R.string.msg_block_content)
            )
                .setPositiveButton(requireContext().getString(R.string.confirm), ChatDialogConfirmListener(blocked, this, aiUserId))
                .setNegativeButton(requireContext().getString(R.string.cancel), ChatDialogCancelListener.INSTANCE)
                .create()
                .show()
        }

        @JvmStatic
        fun handleConfirmClick(blocked: Boolean, dialog: ChatDialog, aiUserId: Long, dialogInterface: DialogInterface?, which: Int) = with(dialog) {
            if (blocked) {
                mViewModel.removeBlock(aiUserId, chatId)
            } else {
                mViewModel.blockUser(aiUserId, chatId)
            }
            mViewModel.blockedState.postValue(!blocked)
            dialogInterface?.dismiss()
        }

        @JvmStatic
        fun handleCancelClick(dialogInterface: DialogInterface?, which: Int) {
            dialogInterface?.dismiss()
        }

        @JvmStatic
        fun handleMessageChanged(dialog: ChatDialog, msg: IMessage) = dialog.addMessage(msg)

        @JvmStatic
        fun handleListChanged(dialog: ChatDialog, list: List<IMessage>) = with(dialog) {
            if (list.isEmpty()) {
                return@with
            }
            messages.clear()
            messages.addAll(list)
            adapter.notifyDataSetChanged()
            mChatList.scrollToPosition(messages.size - 1)
        }

        @JvmStatic
        fun handleAudioStateChanged(dialog: ChatDialog, blocked: Boolean) = with(dialog) {
            mBlock.text = requireContext().getString(
                if (blocked) R.string.msg_block_remove else R.string.msg_block
            )
        }
    }
}
