/*
 * Shows PK ranking entries as circular avatars, with special frames for the first three positions,
 * and reports a tapped entry through the optional listener. data is fixed at construction and read
 * in list order, so index 0 is treated as first place.
 */
package com.fenvilin.showlive.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenvilin.databinding.PkRankItemBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.PkRankBean
import com.brirovio.sina.libcommon.utils.BitmapUtil

class PkRankAdapter(val data: List<PkRankBean>, private val context: Context):
    RecyclerView.Adapter<PkRankAdapter.ViewHolder>() {
    var listener: OnClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PkRankItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (position) {
            0 -> {
                holder.binding.ivFrame.setImageResource(R.drawable.rank_item_frame1)
            }
            1 -> {
                holder.binding.ivFrame.setImageResource(R.drawable.rank_item_frame2)
            }
            2 -> {
                holder.binding.ivFrame.setImageResource(R.drawable.rank_item_frame3)
            }
            else -> {
                // Clears the frame for positions 3 and higher, so a recycled holder from the top
                // three does not keep its frame.
                holder.binding.ivFrame.setImageDrawable(null)
            }
        }

        val pkInfo = data[position]
        // The avatar URL is built from user_id and photo_url, and the loaded image is cropped to a
        // circle.
        val avatarUrl = BitmapUtil.getAvatarUrl(pkInfo.user_id, pkInfo.photo_url)
        Glide.with(holder.binding.ivHead).load(avatarUrl).circleCrop()
            .into(holder.binding.ivHead)

        holder.binding.root.setOnClickListener {
            listener?.onItemClick(pkInfo)
        }
    }

    interface OnClickListener {
        fun onItemClick(pkInfo: PkRankBean)
    }

    class ViewHolder(val binding: PkRankItemBinding) : RecyclerView.ViewHolder(binding.root)
}
