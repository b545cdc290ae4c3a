package com.fenvilin.showlive.videochat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.UserAlbumItemLayoutBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.Transformation.BlurTransformation
import com.fenvilin.showlive.model.PrivateAlbumBean

/**
 * Shows private-album pictures as rounded thumbnails. Items with isShow equal to 0 are treated as
 * locked: they get a blurred image and a visible lock overlay. Taps on any cell go to the listener
 * set through setListener.
 */
class UserAlbumAdapter : BaseQuickAdapter<PrivateAlbumBean, UserAlbumAdapter.MyViewHolder>(R.layout.user_album_item_layout) {

    interface OnItemClickListener {
        fun onItemClick(item: PrivateAlbumBean)
    }

    private var listener: OnItemClickListener? = null
    /**
     * The 5dp radius is converted to pixels once, when the adapter is created, and reused on every
     * bind.
     */
    private val cornerRadius = SizeUtils.dp2px(5f)
    override fun convert(holder: MyViewHolder, item: PrivateAlbumBean) {
        // Any other isShow value, including 1 or 2, is shown unlocked and without blur.
        val isLock = item.isShow == 0
        holder.binding.lockLayout.visibility = if (isLock) View.VISIBLE else View.GONE
        if (isLock) {
            // The transforms run in order: cropping first means the corners are rounded on the
            // final cropped bitmap, and the blur with radius 30 is applied last.
            Glide.with(holder.binding.pictureImage).load(item.imgUrl)
                .transform(CenterCrop(), RoundedCorners(cornerRadius), BlurTransformation(30))
                .into(holder.binding.pictureImage)
        } else {
            Glide.with(holder.binding.pictureImage).load(item.imgUrl)
                .transform(CenterCrop(), RoundedCorners(cornerRadius))
                .into(holder.binding.pictureImage)
        }
        // The listener field is read at tap time, so setListener takes effect even for rows that
        // were bound earlier.
        holder.binding.root.setOnClickListener { listener?.onItemClick(item) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val binding = UserAlbumItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    inner class MyViewHolder(val binding: UserAlbumItemLayoutBinding) : BaseViewHolder(binding.root)
}
