/*
 * Static binding adapters, exposed to Java and data-binding callers through @JvmStatic, that push
 * values into views: a circular Glide image with a fallback cover, click forwarding to a
 * BindingCommand, a PhotoView image and visibility.
 */
package com.fenvilin.showlive.videochat.viewbinding

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.fenvilin.showlive.R
import com.fenvilin.showlive.videochat.commond.BindingCommand
import com.fenvilin.showlive.videochat.ui.PhotoView
import java.util.concurrent.TimeUnit

class ViewBindAdapter {

    companion object {
        private val defaultSizePx = SizeUtils.dp2px(120f)

        @JvmStatic
        fun loadImage(view: ImageView, url: String?) {
            // The same default cover shows while the image loads and when loading fails.
            Glide.with(view).load(url).circleCrop().error(R.drawable.default_cover)
                .placeholder(R.drawable.default_cover).into(view)
        }

        @JvmStatic
        fun bindClick(view: View, clickCommand: BindingCommand<*>?, isThrottleFirst: Boolean) {
            // A null command turns every click into a no-op.
            if (!isThrottleFirst) {
                view.clicks().subscribe { clickCommand?.execute() }
            } else {
                // Clicks within one second of the last accepted click are dropped, so a double tap
                // runs the command once.
                view.clicks().throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe { clickCommand?.execute() }
            }
        }

        @JvmStatic
        fun bindImage(view: PhotoView, url: String?) {
            view.setImage(url);
        }

        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
