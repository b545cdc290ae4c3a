/*
 * Binds lucky-bag task rows: item type picks the title text, and isComplete picks the detail text,
 * both text colours and the trailing icon. Each branch of the completion check sets every property
 * that the other branch changes, so a recycled row takes on the new row's state in full.
 */
package com.fenvilin.showlive.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.ItemLuckBagMainBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.LuckBagMainBean

class LuckBagMainAdapter : BaseQuickAdapter<LuckBagMainBean, LuckBagMainAdapter.MyViewHolder>(R.layout.item_luck_bag_main) {

    inner class MyViewHolder(viewBinding: ItemLuckBagMainBinding) : BaseViewHolder(viewBinding.root) {
        val binding = viewBinding
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: MyViewHolder, item: LuckBagMainBean) {
        // Types 0 and 1 put item.content after a label and a colon, while types 2 and -1 use a
        // fixed string; any other type leaves the title text as it was before this bind.
        when (item.type) {
            0 -> {
                helper.binding.tvTitle.text = context.getString(R.string.luck_bag_job_barrage) + ": " + item.content
            }

            1 -> {
                helper.binding.tvTitle.text = context.getString(R.string.luck_bag_job_gift) + ": " + item.content
            }

            2 -> {
                helper.binding.tvTitle.text = context.getString(R.string.luck_bag_job_500)
            }

            -1 -> {
                helper.binding.tvTitle.text = context.getString(R.string.MeActivity_antor)
            }
        }
        if (item.isComplete) {
            helper.binding.tvTitle.setTextColor(Color.parseColor("#888888"))
            helper.binding.tvDetail.setTextColor(Color.parseColor("#888888"))
            helper.binding.tvDetail.text = context.getString(R.string.luck_bag_complete)
            // setCompoundDrawables draws nothing without bounds, so the icon is first sized to
            // 16dp square; SizeUtils converts dp to pixels for the current screen density.
            val drawable = context.resources.getDrawable(R.drawable.luck_bag_play_complete)
            drawable.setBounds(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(16f))
            helper.binding.tvDetail.setCompoundDrawables(null, null, drawable, null)
        } else {
            helper.binding.tvTitle.setTextColor(Color.WHITE)
            helper.binding.tvDetail.setTextColor(Color.WHITE)
            helper.binding.tvDetail.text = context.getString(R.string.luck_bag_play_un_complete)
            // Clearing the drawable stops a recycled row that showed a completed task from keeping
            // the icon.
            helper.binding.tvDetail.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        val viewBinding = ItemLuckBagMainBinding.inflate(inflater, parent, false)
        return MyViewHolder(viewBinding)
    }
}
