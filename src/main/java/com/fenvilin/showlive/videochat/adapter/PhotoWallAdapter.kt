/*
 * Binds PhotoWallBean items into photo-wall grid cells. An empty imgUrl turns a cell into an add
 * slot, and the numeric state decides the review label, whether the delete button shows and
 * whether taps are forwarded. Callers assign onItemClickListener to receive taps on the cell and
 * on the delete button.
 */
package com.fenvilin.showlive.videochat.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.PhotoWallItemBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.videochat.model.PhotoWallBean

class PhotoWallAdapter(context: Context)
    : BaseQuickAdapter<PhotoWallBean, PhotoWallAdapter.MyViewHolder>(R.layout.photo_wall_item) {

    interface OnItemClickListener {
        fun onItemClick(data: PhotoWallBean, position: Int)
        fun onItemAction(data: PhotoWallBean, position: Int)
    }

    /**
     * While this is null, both click handlers do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    override fun convert(holder: MyViewHolder, item: PhotoWallBean) {
        // 图片加载
        if (item.imgUrl.isNullOrEmpty()) {
            holder.binding.ivAdd.visibility = View.VISIBLE
            // Holders are recycled, so without this clear a reused add cell would still show the
            // previous item's photo.
            GlideApp.with(context).clear(holder.binding.ivPhoto)
        } else {
            holder.binding.ivAdd.visibility = View.GONE
            GlideApp.with(context)
                .load(item.imgUrl)
                .into(holder.binding.ivPhoto)
        }

        // 审核状态
        if (item.state == 0) {
            holder.binding.reviewText.visibility = View.VISIBLE
            holder.binding.reviewText.text = context.getString(R.string.wall_under_review)
            holder.binding.reviewText.setTextColor(Color.parseColor("#f1ea28"))
        } else if (item.state == 3) {
            holder.binding.reviewText.visibility = View.VISIBLE
            holder.binding.reviewText.text = context.getString(R.string.wall_review_fail)
            holder.binding.reviewText.setTextColor(Color.parseColor("#ee0000"))
        } else {
            // This branch is needed because of recycling: a cell that last showed state 0 or 3
            // would otherwise keep its label.
            holder.binding.reviewText.visibility = View.GONE
        }

        // 删除按钮
        holder.binding.ivDelete.visibility = if (item.state == 1) View.VISIBLE else View.GONE


        // 点击事件
        holder.binding.rootLayout.setOnClickListener {
            // Only states 1, 2 and 3 forward taps. State 0 (under review) and any other value are
            // ignored.
            if (item.state == 2 || item.state == 3 || item.state == 1) {
                // The position is looked up from the data when the tap happens, so it stays
                // correct after earlier rows are inserted or removed.
                onItemClickListener?.onItemClick(item, getItemPosition(item))
            }
        }

        // 删除按钮点击事件
        holder.binding.ivDelete.setOnClickListener {
            // There is no state check here. The button is only visible for state 1, so taps on it
            // can only come from those items.
            onItemClickListener?.onItemAction(item, getItemPosition(item))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        // onCreateViewHolder is overridden, so the view is built from this view binding and the
        // layout id given to the superclass is not what gets inflated here.
        val binding = PhotoWallItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)

    }

    inner class MyViewHolder(val binding: PhotoWallItemBinding): BaseViewHolder(binding.rootLayout)
}
