/*
 * Binds not-yet-lit gifts into rows showing the gift image, the English name, the count n1 of n2
 * as text, and a progress bar filled to n1 out of n2.
 */
package com.fenvilin.showlive.adapter

import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.main.homepage.tabcontent.data.NotLitData
import com.fenvilin.showlive.util.GlideUtils
import com.brirovio.sina.libcommon.utils.DomainCheck

class GiftUnAdapter : BaseQuickAdapter<NotLitData, BaseViewHolder>(R.layout.adapter_gift_un, arrayListOf()) {
    override fun convert(helper: BaseViewHolder, item: NotLitData) {
        val ivGift = helper.getView<ImageView>(R.id.iv_gift)
        GlideUtils.loadUrl(ivGift, DomainCheck.replaceDomain(item.propPic) + item.propId + "_a_t.png")
        helper.setText(R.id.tv_gift_name,  item.propEnName)
        helper.setText(R.id.tv_number, item.n1.toString() + "/" + item.n2.toString())
        val progressBar = helper.getView<ProgressBar>(R.id.progress_bar)
        // n2 and n1 must both be non-null or the !! throws. max goes first because ProgressBar
        // clamps progress to the current max, so n1 3 and n2 10 shows "3/10" and a bar three
        // tenths full.
        progressBar.max = item.n2!!.toInt()
        progressBar.progress = item.n1!!.toInt()
    }
}
