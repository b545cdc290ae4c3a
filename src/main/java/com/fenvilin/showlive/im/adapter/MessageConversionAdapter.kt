/*
 * Lists conversations in rows that each contain a SlidingButtonView, which slides to expose a
 * delete view. The adapter is every row's sliding listener and remembers the row whose menu last
 * opened. It closes that row when a different row starts sliding, or after delete is tapped.
 * Delete, avatar and content taps are forwarded to the single OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.fenvilin.showlive.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvilin.databinding.ItemImConversionBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.model.ImConversionInfo
import com.fenvilin.showlive.im.ui.SlidingButtonView
import com.brirovio.sina.libcommon.utils.TimeUtil

class MessageConversionAdapter(val context: Context, mData: List<ImConversionInfo>) : RecyclerView.Adapter<MessageConversionAdapter.ViewHolder>(),
    SlidingButtonView.IonSlidingButtonListener {
    private var conversations: List<ImConversionInfo> = mData
    private var itemClickListener: OnItemClickListener? = null
    private var openedButton: SlidingButtonView? = null

    private fun closeOpenedButton() {
        openedButton?.closeMenu()
        openedButton = null
    }

    private fun hasOpenedButton(): Boolean {
        return openedButton != null
    }

    /**
     * Assumes the view is a SlidingButtonView and records it as the open row.
     */
    override fun onMenuOpened(view: View) {
        openedButton = view as SlidingButtonView
    }

    /**
     * Starting to slide the row that is already open leaves it alone; only a different row closes
     * the previous one.
     */
    override fun onSlidingStart(slidingButtonView: SlidingButtonView?) {
        if (hasOpenedButton() && openedButton != slidingButtonView) {
            //如果当前有展开的Item
            closeOpenedButton()
        }
    }

    override fun getItemCount() = conversations.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = conversations[position]
        // the system conversation uses user id -999
        val isSystem = info.userId == -999
        if (isSystem) {
            holder.binding.friendNameView.text = context.getString(R.string.system_message_title)
            holder.binding.friendHeadView.setImageResource(R.drawable.msg_system_icon)
        } else {
            holder.binding.friendNameView.text = info.userName
            holder.binding.friendHeadView.setImage(info.avater)
        }
        holder.binding.messageView.text = info.content
        val unreadCount = info.unreadCount
        // The badge is hidden when the count is zero, but its text is set either way.
        holder.binding.countView.visibility = if (unreadCount == 0) View.GONE else View.VISIBLE
        holder.binding.countView.text = unreadCount.toString()
        // Only the system conversation's ts is multiplied by 1000 before formatting, for example
        // 1,000 becomes 1,000,000; other conversations pass ts as stored.
        holder.binding.timeView.text = TimeUtil.formatTime(context, if (isSystem) info.ts * 1000 else info.ts, false)

        // Click handlers are rebound on each bind so they capture this row's info; delete also
        // closes the open menu afterwards.
        holder.binding.deleteView.setOnClickListener {
            itemClickListener?.onItemClick(info)
            closeOpenedButton()
        }
        holder.binding.friendHeadView.setOnClickListener {
            itemClickListener?.onAvatarClick(info)
        }
        holder.binding.contentLayout.setOnClickListener { v ->
            itemClickListener?.onButtonClick(v, info)
        }
        // Touch is re-enabled on every bind, so a recycled row never keeps an earlier disabled
        // state.
        holder.binding.root.canTouch = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without a parent, so the root's XML layout params are not applied.
        return ViewHolder(ItemImConversionBinding.inflate(LayoutInflater.from(context)))
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(info: ImConversionInfo)
        fun onButtonClick(view: View, info: ImConversionInfo)
        fun onAvatarClick(info: ImConversionInfo)
    }

    inner class ViewHolder(val binding: ItemImConversionBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Each holder registers the adapter as its sliding listener once, when it is created.
            binding.root.setSlidingButtonListener(this@MessageConversionAdapter)
            // The content area is sized to the full screen width, so the rest of the row lies
            // beyond it.
            binding.contentLayout.layoutParams.width = context.resources.displayMetrics.widthPixels
        }
    }

}
