/*
 * Shows editable album slots from mData, each either an add placeholder or a remote image, with a
 * review hint and a delete button driven by the item's state. Clicks go to the optional listener
 * with the item and its bound position. mData is a plain property, so a caller that replaces it
 * must notify the adapter itself.
 */
package com.fenvilin.showlive.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenvilin.databinding.EditAlbumItemBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.model.EditAlbumBean

class EditPrivateAlbumAdapter(val context: Context) :
    RecyclerView.Adapter<EditPrivateAlbumAdapter.ViewHolder>() {
    var mData: List<EditAlbumBean> = arrayListOf()
    var listener: OnItemClickListener? = null

    class ViewHolder(val binding: EditAlbumItemBinding) :
        RecyclerView.ViewHolder(binding.root)
    interface OnItemClickListener {
        fun onItemClick(data: EditAlbumBean, position: Int)
        fun onItemEdit(data: EditAlbumBean, position: Int)
        fun onItemDelete(data: EditAlbumBean, position: Int)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        val binding = holder.binding

        // A null or empty imgUrl marks the add slot, which is drawn from a local background
        // drawable instead of a loaded image.
        if (data.imgUrl.isNullOrEmpty()) {
            GlideApp.with(binding.ivPic)
                .load(R.drawable.edit_private_item_add_bg)
                .into(binding.ivPic)
            binding.ivDelete.visibility = View.GONE
            binding.tvHint.visibility = View.GONE
        } else {
            Glide.with(binding.ivPic)
                .load(data.imgUrl)
                .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(5f)))
                .into(binding.ivPic)
        }
        // This runs for every row after the branch above, so state 1 shows the delete button even
        // on a row without an image.
        binding.ivDelete.visibility = if (data.state == 1) View.VISIBLE else View.GONE
        // State 0 with an image shows the yellow under-review hint and state 3 the red
        // review-failed hint; every other case hides the hint, so a recycled row never keeps a
        // stale one.
        if (data.state == 0 && !data.imgUrl.isNullOrEmpty()) {
            binding.tvHint.visibility = View.VISIBLE
            binding.tvHint.text = context.getString(R.string.wall_under_review)
            binding.tvHint.setTextColor(Color.parseColor("#f1ea28"))
        } else if (data.state == 3) {
            binding.tvHint.visibility = View.VISIBLE
            binding.tvHint.text = context.getString(R.string.wall_review_fail)
            binding.tvHint.setTextColor(Color.parseColor("#ee0000"))
        } else {
            binding.tvHint.visibility = View.GONE
        }

        binding.ivPic.setOnClickListener {
            // States 0, 1 and 3 report a plain item click; any other state, such as 2, goes to
            // onItemEdit.
            if (data.state == 1 || data.state == 3 || data.state == 0) {
                listener?.onItemClick(data, position)
            } else {
                listener?.onItemEdit(data, position)
            }
        }
        binding.ivDelete.setOnClickListener {
            listener?.onItemDelete(data, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EditAlbumItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }
}
