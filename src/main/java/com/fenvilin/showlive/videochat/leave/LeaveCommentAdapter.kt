/*
 * Binds RatingInfo comments as data-bound chips and passes each tap, with the item's binding, to a
 * listener, so the caller can recolor the tapped chip itself. Backgrounds are gray while the
 * adapter is locked, which is the default, and otherwise drawn at random from six colors.
 * LeaveActivity uses type 0 and never unlocks it.
 */
package com.fenvilin.showlive.videochat.leave

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.ItemAddLeaveCommentsBinding
import com.fenvilin.showlive.R
import com.ws.lib_websocket.module.bean.RatingInfo

class LeaveCommentAdapter(private val type: Int = 0) : BaseQuickAdapter<RatingInfo, LeaveCommentAdapter.MyViewHolder>(R.layout.item_add_leave_comments) {

    private var isLocked = true
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Unlocked items get one of these at random, drawn again on every bind, so a rebound item can
     * change color.
     */
    private val bgColors = listOf(
        R.drawable.bg_evaluation_ff9d9, R.drawable.bg_evaluation_9d2aff,
        R.drawable.bg_evaluation_20daca, R.drawable.bg_evaluation_7860,
        R.drawable.bg_evaluation_ffab48, R.drawable.bg_evaluation_fb4a
    )

    interface OnItemClickListener {
        fun onItemClick(item: RatingInfo, position: Int, binding: ItemAddLeaveCommentsBinding)
    }

    inner class MyViewHolder(val binding: ItemAddLeaveCommentsBinding) : BaseViewHolder(binding.root)

    override fun convert(holder: MyViewHolder, item: RatingInfo) {
        // Type 1 also shows how often the comment was given
        if (type == 1) {
            // For example, Name "Nice" and Num 5 give "Nice*5".
            holder.binding.commentText = item.Name.plus("*").plus(item.Num)
        } else {
            holder.binding.commentText = item.Name
        }

        if (!isLocked) {
            val colorIndex = bgColors.indices.random()
            holder.binding.comment.setBackgroundResource(bgColors[colorIndex])
        } else {
            holder.binding.comment.setBackgroundResource(R.drawable.bg_evaluation_d2d2d2)
        }

        /**
         * The listener is set again on each bind, and adapterPosition is read at tap time, so it
         * reflects the item's current place.
         */
        holder.binding.root.setOnClickListener {
            onItemClickListener?.onItemClick(item, holder.adapterPosition, holder.binding)
        }
    }

    /**
     * Inflates through data binding rather than the layout id given to the constructor, so convert
     * can reach the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemAddLeaveCommentsBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    /**
     * Affects only items bound after the call, since it updates no views itself.
     */
    fun setGrayBackground(gray: Boolean) {
        isLocked = gray
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }
}
