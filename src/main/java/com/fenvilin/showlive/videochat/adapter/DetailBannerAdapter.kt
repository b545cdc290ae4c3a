/*
 * Supplies pages to a banner carousel from photo-wall items. The banner library calls
 * onCreateHolder to build a bare ImageView for each page, then onBindView loads that item's imgUrl
 * into it through GlideApp, using the context passed to the constructor.
 */
package com.fenvilin.showlive.videochat.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.fenvilin.showlive.adapter.holder.BannerHolder
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.videochat.model.PhotoWallBean
import com.youth.banner.adapter.BannerAdapter

class DetailBannerAdapter(private val context: Context, data: MutableList<PhotoWallBean>): BannerAdapter<PhotoWallBean, BannerHolder>(data) {
    override fun onBindView(holder: BannerHolder, data: PhotoWallBean, position: Int, size: Int) {
        GlideApp.with(context).load(data.imgUrl).into(holder.imageView)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val imageView = ImageView(parent.context)
        // MATCH_PARENT on both axes makes each page fill the banner slot, and CENTER_CROP then
        // crops the photo rather than letterboxing it.
        imageView.layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        return BannerHolder(imageView)
    }
}
