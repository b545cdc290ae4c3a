/*
 * Binds lucky-bag winners into rows with a circular head image, the nickname and the coin amount.
 * convert reads the views through the binding held by the view holder that onCreateViewHolder
 * inflates.
 */
package com.fenvilin.showlive.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.ItemLuckBagAwardListBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.model.result.LuckBagWinnerInfo
import com.brirovio.sina.libcommon.utils.BitmapUtil

class LuckBagAwardListAdapter : BaseQuickAdapter<LuckBagWinnerInfo, LuckBagAwardListAdapter.MyViewHolder>(R.layout.item_luck_bag_award_list) {

    inner class MyViewHolder(viewBinding: ItemLuckBagAwardListBinding) : BaseViewHolder(viewBinding.root) {
        val binding = viewBinding
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: MyViewHolder, item: LuckBagWinnerInfo) {
        // An empty photo_num skips URL building and loads an empty string, so the default icon set
        // as placeholder and error stands in; a non-empty value must parse as an Int, or toInt
        // throws.
        val headUrl = if (item.photo_num.length > 0) BitmapUtil.getSmallUrl(item.user_id, item.photo_num.toInt()) else ""
        GlideApp.with(context)
            .load(headUrl)
            .circleCrop()
            .placeholder(R.drawable.icon_mic_defalut)
            .error(R.drawable.icon_mic_defalut)
            .into(helper.binding.ivHead)
        helper.binding.tvNickName.text = item.nick_name
        // The coin value is followed by the u_coin string with no separator, so 100 becomes "100"
        // directly joined to that text.
        helper.binding.tvDetail.text = item.coin.toString() + context.getString(R.string.u_coin)
    }

    /**
     * Inflates the generated binding without attaching it to the parent, since the RecyclerView
     * adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        val viewBinding = ItemLuckBagAwardListBinding.inflate(inflater, parent, false)
        return MyViewHolder(viewBinding)
    }
}
