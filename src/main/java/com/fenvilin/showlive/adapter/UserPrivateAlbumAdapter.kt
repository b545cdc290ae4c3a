/*
 * Binds PrivateAlbumBean rows into a RecyclerView list, inflating each row through a view binding
 * held by MyViewHolder. For each row, convert branches on isShow: a value of 0 shows the root
 * layout and the price and blurs the picture, while any other value hides both and shows the
 * picture unblurred. Row taps go to one optional listener, which is looked up when the tap
 * happens, so it can be set before or after rows are bound.
 */
package com.fenvilin.showlive.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.UserPrivateAlbumItemBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.Transformation.BlurTransformation
import com.fenvilin.showlive.model.PrivateAlbumBean

class UserPrivateAlbumAdapter :
    BaseQuickAdapter<PrivateAlbumBean, UserPrivateAlbumAdapter.MyViewHolder>(
        R.layout.user_private_album_item,
        null
    ) {
    /**
     * Computed once per adapter: 5 dp becomes 15 px on a screen with density 3.0.
     */
    private val cornerRadius = SizeUtils.dp2px(5f)

    fun interface OnItemClickListener {
        fun onItemClick(bean: PrivateAlbumBean, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    override fun convert(holder: MyViewHolder, item: PrivateAlbumBean) {
        val isBuy = item.isShow == 0
        holder.binding.rootLayout.visibility = if (isBuy) View.VISIBLE else View.GONE

        if (isBuy) {
            // The transforms run in order, so the radius-30 blur is applied after the crop and
            // corner rounding.
            Glide.with(holder.binding.picImage)
                .load(item.imgUrl)
                .transform(CenterCrop(), RoundedCorners(cornerRadius), BlurTransformation(30))
                .into(holder.binding.picImage)
        } else {
            Glide.with(holder.binding.picImage)
                .load(item.imgUrl)
                .transform(CenterCrop(), RoundedCorners(cornerRadius))
                .into(holder.binding.picImage)
        }
        // 售价
        holder.binding.priceText.visibility = if (isBuy) View.VISIBLE else View.GONE
        holder.binding.priceText.text = item.pricePhotos.toString()

        holder.binding.root.setOnClickListener {
            // adapterPosition is read at tap time, so it reflects any moves made since the row was
            // bound.
            onItemClickListener?.onItemClick(item, holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val binding = UserPrivateAlbumItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    inner class MyViewHolder(val binding: UserPrivateAlbumItemBinding) :
        BaseViewHolder(binding.root)
}
