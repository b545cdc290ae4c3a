/*
 * Adapts a list of ImMessageInfo to a RecyclerView. Each row's view type comes from the message's
 * msgType, and rows are built by MessageBaseHolder.createHolder. The list is stored as given and
 * is never changed here; onMessageChanged turns a type code into the matching notify call.
 * Positions map to list indices by subtracting headerCount, which is fixed at 0.
 */
package com.fenvilin.showlive.im.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvilin.showlive.im.interfaces.ICommonMessageAdapter
import com.fenvilin.showlive.im.model.ImMessageInfo
import com.fenvilin.showlive.im.ui.AutoHidePanelRecyclerView
import com.fenvilin.showlive.im.viewholder.MessageBaseHolder
import com.zalveren.miaolive.ui.im.interfaces.IMessageAdapter
import com.zalveren.miaolive.ui.im.interfaces.OnItemLongClickListener

class MessageAdapter(mData: List<ImMessageInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ICommonMessageAdapter, IMessageAdapter {

    private val headerCount: Int
    private val messages: List<ImMessageInfo>
    private var longClickListener: OnItemLongClickListener? = null
    private var itemClickListener: MessageBaseHolder.OnItemClickListener? = null
    private var panelRecyclerView: AutoHidePanelRecyclerView? = null

    init {
        this.headerCount = 0
        this.messages = mData
    }

    override fun hidePanel() {
        panelRecyclerView?.scrollToBottom()
    }

    /**
     * Type 0 with position 0 refreshes row 0; otherwise position is the number of rows inserted at
     * the top. Type 2 treats position as the number appended at the end: with 10 messages and
     * position 3, rows 7 to 9 are announced and the list then scrolls to the bottom. Unknown types
     * are ignored.
     */
    override fun onMessageChanged(type: Int, position: Int) {
        when (type) {
            0 -> if (position == 0) {
                notifyItemChanged(0)
            } else {
                notifyItemRangeInserted(0, position)
            }

            2 -> {
                notifyItemRangeInserted(headerCount + messages.size - position, position)
                hidePanel()
            }

            6 -> notifyItemChanged(position)
            5 -> {
                notifyItemRemoved(position)
                notifyDataSetChanged()
            }
            4 -> notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(listener: MessageBaseHolder.OnItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * Out-of-range indices return a new empty ImMessageInfo instead of throwing. Negative indices
     * clamp to 0, so with an empty list, position -1 becomes 0 and still returns an empty info.
     */
    override fun getItem(position: Int): ImMessageInfo {
        var position = position
        position -= headerCount

        if (position > messages.size - 1) {
            return ImMessageInfo()
        }

        if (position < 0) {
            position = 0
        }

        if (messages.size <= position) {
            return ImMessageInfo()
        }
        return messages[position]
    }

    override fun getItemCount(): Int {
        return messages.size + headerCount
    }

    override fun getItemViewType(position: Int): Int {
        val info = getItem(position)
        return info?.msgType ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Requires an AutoHidePanelRecyclerView; any other RecyclerView makes this cast throw
        // ClassCastException.
        panelRecyclerView = recyclerView as AutoHidePanelRecyclerView
        panelRecyclerView?.setItemViewCacheSize(5)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageBaseHolder) {
            val messageInfo = getItem(position)
            val msgHolder = holder
            // Listeners are reassigned on every bind, so recycled holders always carry the current
            // ones.
            msgHolder.longClickListener = longClickListener
            msgHolder.clickListener = itemClickListener
            // The holder receives the list index, not the adapter position.
            msgHolder.bindMessage(messageInfo, position - headerCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MessageBaseHolder.createHolder(parent, this, viewType)
    }

}
