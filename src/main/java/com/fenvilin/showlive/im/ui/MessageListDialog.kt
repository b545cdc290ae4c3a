/*
 * Shows a bottom-anchored dialog that lists message conversations fed by MessageListViewModel.
 * onCreate creates the view model, hands it the messages list and starts observing before any view
 * exists. onViewCreated then builds the adapter over that same list and asks the view model to
 * load. Each emitted list replaces the contents of messages in place, and unread-count changes
 * redraw one row or all rows. The companion functions handle clicks, long presses, prompt buttons
 * and count changes; row taps open a ChatDialog with the other party, and long presses may offer
 * deletion.
 */
package com.fenvilin.showlive.im.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.bauhinia.db.ConversationMessageDB
import com.torvinor.im.IMService
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.adapter.MessageListAdapter
import com.fenvilin.showlive.im.viewmodel.MessageListViewModel
import com.brirovio.sina.libcommon.info.MessageListItemBean
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo
import kotlinx.coroutines.launch

class MessageListDialog : DialogFragment() {

    private lateinit var adapter: MessageListAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewModel: MessageListViewModel

    /**
     * One list is shared by the adapter and, through setMData, the view model. updateMessages
     * changes its contents rather than replacing it, so the adapter keeps the same reference.
     */
    private val messages = ArrayList<MessageListItemBean>()
    /**
     * setAnchorInfo must be called before onViewCreated, because the value is forwarded to the
     * view model only there. A null value is skipped.
     */
    private var anchorInfo: ZhuboInfo.AnchorInfo? = null

    fun setAnchorInfo(anchorData: ZhuboInfo.AnchorInfo) {
        anchorInfo = anchorData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it lives as long as the dialog fragment.
        viewModel = ViewModelProvider(this).get(MessageListViewModel::class.java)
        viewModel.setMData(messages)
        initObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_message_list, container, false)
    }

    override fun onStart() {
        super.onStart()

        // The dialog's window exists by onStart. dialog!! throws if the fragment has no dialog.
        // The window is full width, 352 dp high, pinned to the bottom and has a transparent
        // background.
        val window = dialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window?.setGravity(android.view.Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.dialog)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(352f))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 点击对话框外部关闭
        view.findViewById<View>(R.id.root).setOnClickListener(MessageListDialogClickListener(this))

        recyclerView = view.findViewById(R.id.rvMsgList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        adapter = MessageListAdapter(messages)
        // Taps on tvSendMsg go to the child click listener rather than the row click listener.
        adapter.addChildClickViewIds(R.id.tvSendMsg)
        recyclerView.adapter = adapter

        // aiUserId is compared with each item's fromId to find the other party of the
        // conversation.
        val aiUserId = AppKernelManager.localUser.aiUserId

        adapter.setOnItemChildClickListener(MessageListItemChildClickListener(aiUserId, this))

        adapter.setOnItemLongClickListener(MessageListItemLongClickListener(this))

        adapter.setOnItemClickListener(MessageListItemClickListener(aiUserId, this))

        anchorInfo?.let {
            viewModel.setAnchorInfo(it)
        }
        
        // Loading starts only after the adapter is attached.
        viewModel.getMsgList()
    }

    private fun initObserver() {
        lifecycleScope.launch {
            viewModel.messageFlow.collect { data ->
                updateMessages(data)
            }
        }
        viewModel.unreadLiveData.observe(this, MessageListDialogCountObserver(this))
    }

    private fun updateMessages(list: List<MessageListItemBean>) {
        messages.clear()
        messages.addAll(list)
        // The whole dataset is refreshed because the new list may differ from the old one in any
        // position.
        adapter.notifyDataSetChanged()
    }

    private fun handleUnreadChange(position: Int) {
        // A negative position means every row is refreshed. With 5 messages, -1 redraws rows 0 to
        // 4; any other value redraws just that row.
        if (position < 0) {
            adapter.notifyItemRangeChanged(0, messages.size)
        } else {
            adapter.notifyItemChanged(position)
        }
    }

    private fun markItemRead(item: MessageListItemBean, position: Int) {
        // Only the in-memory item is zeroed; nothing here writes the change to the database.
        item.unreadCount = 0
        adapter.notifyItemChanged(position)
    }

    companion object {
        @JvmStatic
        fun handleViewClick(dialog: MessageListDialog, view: View) = dialog.dismiss()

        @JvmStatic
        fun handleItemChildClick(aiUserId: Long, dialog: MessageListDialog, adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) = with(dialog) {
            if (view.id == R.id.tvSendMsg) {
                // position indexes adapter1.data. Entries that are not MessageListItemBean are
                // ignored.
                val item = adapter1.data[position]
                if (item is MessageListItemBean) {
                    // With aiUserId 7, an item from 7 to 42 gives partner 42, and an item from 42
                    // to 7 also gives 42.
                    val partnerId = if (item.fromId == aiUserId) item.receiveId else item.fromId
                    val chatDialog = ChatDialog(partnerId, false)
                    chatDialog.setFollowing(item.isHello)
                    // Shown through parentFragmentManager with tag "chat", so the chat opens
                    // beside this dialog rather than inside it.
                    chatDialog.show(parentFragmentManager, "chat")
                    markItemRead(item, position)
                }
            }
        }

        @JvmStatic
        fun handleItemLongClick(dialog: MessageListDialog, adapter1: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
            val item = adapter1.data[position]
            if (item is MessageListItemBean) {
                val messageDB = ConversationMessageDB.getInstance()
                // The delete prompt appears only when getConversation(fromId, receiveId) finds a conversation;
                // otherwise the long press does nothing.
                if (messageDB.getConversation(item.fromId, item.receiveId) != null) {
                    val builder = AlertDialog.Builder(dialog.requireContext())
                    builder.setMessage(dialog.getString(R.string.chat_delet_message))
                    builder.setNegativeButton(dialog.getString(R.string.cancel), MessageListDialogDismissListener.INSTANCE)
                    builder.setPositiveButton(dialog.getString(R.string.delete), MessageListDialogPromptListener(dialog, item))
                    builder.create().show()
                }
            }
            // Returns true in every case, consuming the long press even when no prompt appears.
            return true
        }

        @JvmStatic
        fun handleDismissClick(dialogInterface: DialogInterface, which: Int) = dialogInterface.dismiss()

        @JvmStatic
        fun handlePromptClick(dialog: MessageListDialog, item: Any, dialogInterface: DialogInterface, which: Int) {
            // The cast expects the MessageListItemBean taken in handleItemLongClick. The shared
            // unread counts are refreshed after the delete, and the prompt is closed last.
            dialog.viewModel.deleteHistoryMsg(item as MessageListItemBean)
            IMService.getInstance().conversationUnread().refresh()
            dialogInterface.dismiss()
        }

        @JvmStatic
        fun handleItemClick(aiUserId: Long, dialog: MessageListDialog, adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) = with(dialog) {
            // Same steps as handleItemChildClick, for taps anywhere on a row except tvSendMsg.
            val item = adapter1.data[position]
            if (item is MessageListItemBean) {
                val partnerId = if (item.fromId == aiUserId) item.receiveId else item.fromId
                val chatDialog = ChatDialog(partnerId, false)
                chatDialog.setFollowing(item.isHello)
                chatDialog.show(parentFragmentManager, "chat")
                markItemRead(item, position)
            }
        }

        @JvmStatic
        fun handleCountChanged(dialog: MessageListDialog, position: Int) = dialog.handleUnreadChange(position)
    }
}
