/*
 * Binds rank banner pages whose look depends on each bean's type. Type 0 shows the bean's own
 * content text, type 1 shows a fixed weekly gift rank title, and any other type shows a fixed
 * hourly chart title, each with its own icon and background drawable. Holders are built from the
 * view binding and stretched to fill the banner.
 */
package com.fenvilin.showlive.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvilin.databinding.RankBannerItemBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.RankBannerBean
import com.youth.banner.adapter.BannerAdapter

class RankBannerAdapter(val context: Context,data: List<RankBannerBean>) : BannerAdapter<RankBannerBean, RankBannerAdapter.ViewHolder>(data) {
    class ViewHolder(val binding: RankBannerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindView(holder: ViewHolder?, data: RankBannerBean?, position: Int, size: Int) {
        /**
         * A null bean leaves the recycled view showing whatever it was last bound to.
         */
        data?.let {
            // Only type 0 reads text from the bean; for type 5, say, the else branch shows the
            // hour chart title.
            when(it.type){
                0 -> {
                    holder?.binding?.content?.text = it.content
                    holder?.binding?.icon?.setImageResource(R.drawable.game_feng_cai_icon)
                    holder?.binding?.background?.setBackgroundResource(R.drawable.shape_feng_cai_bg)
                }
                1 -> {
                    holder?.binding?.content?.text = context.getString(R.string.gift_week_rank)
                    holder?.binding?.icon?.setImageResource(R.drawable.week_start_rank_icon)
                    holder?.binding?.background?.setBackgroundResource(R.drawable.shape_gongxianbang3)
                }
                else -> {
                    holder?.binding?.content?.text = context.getString(R.string.hour_charts_title)
                    holder?.binding?.icon?.setImageResource(R.drawable.game_hour_list_icon)
                    holder?.binding?.background?.setBackgroundResource(R.drawable.shape_hour_list_bg)
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = RankBannerItemBinding.inflate(inflater,parent,false)
        val viewHolder = ViewHolder(binding)
        // Because the binding is inflated against the parent without attaching, the root still
        // gets layout params from it; those are then set to MATCH_PARENT so each page fills the
        // banner area.
        val lp = viewHolder.itemView.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        viewHolder.itemView.layoutParams = lp
        return viewHolder
    }

}
