/*
 * Binds one ranking row per GameRankListItem. Each row shows a rank, nickname, user id, a coin
 * total and a round avatar. Rank, row stripe and medal come from the holder's position rather than
 * from the item. The mode given to the constructor picks the coin figure for every row: 0 shows
 * totalSubCoin, and any other value shows totalAddCoin. The adapter also implements the library's
 * LoadMoreModule.
 */
package com.fenvilin.showlive.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.model.GameRankListItem
import com.brirovio.sina.libcommon.utils.BitmapUtil

class GameRankListAdapter(private val mode: Int) :
    BaseQuickAdapter<GameRankListItem, GameRankListAdapter.ViewHolder>(R.layout.game_rank_list_item),
    LoadMoreModule {

    private val topTextColor = Color.parseColor("#222222")
    private val normalTextColor = Color.parseColor("#888888")
    private val evenRowColor = Color.parseColor("#444444")
    private val oddRowColor = Color.parseColor("#333333")

    override fun convert(holder: ViewHolder, item: GameRankListItem) {
        // Position 0 shows rank "1" on the even stripe #444444 with the first medal. Position 3
        // shows rank "4" on the odd stripe #333333 with no medal.
        val position = holder.position
        holder.itemView.setBackgroundColor(
            if (position % 2 == 0) evenRowColor else oddRowColor
        )
        // Every branch sets both the rank background and the text colour, because a recycled
        // holder keeps what an earlier row set. The else branch must clear a medal left over from
        // a top-three row.
        when (position) {
            0 -> {
                holder.getRankView().setBackgroundResource(R.drawable.game_rank_list_item_top1)
                holder.getRankView().setTextColor(topTextColor)
            }
            1 -> {
                holder.getRankView().setBackgroundResource(R.drawable.game_rank_list_item_top2)
                holder.getRankView().setTextColor(topTextColor)
            }
            2 -> {
                holder.getRankView().setBackgroundResource(R.drawable.game_rank_list_item_top3)
                holder.getRankView().setTextColor(topTextColor)
            }
            else -> {
                holder.getRankView().setTextColor(normalTextColor)
                holder.getRankView().background = null
            }
        }
        holder.getRankView().text = (position + 1).toString()

        holder.getNameView().text = item.nickName
        holder.getUserIdView().text = item.userId.toString()
        // Mode 0 shows the total under totalSubCoin, and any other mode shows the total under
        // totalAddCoin.
        holder.getTargetView().text = "${when (mode) {
            0 -> item.totalSubCoin
            else -> item.totalAddCoin
        }}"

        // The avatar link is built from the user id and photo number. The same circular default
        // image is shown while loading and if the load fails.
        val link = BitmapUtil.getAvatarUrl(item.userId, item.photoNum)
        // 加载用户头像
        GlideApp.with(context)
            .load(link)
            .error(R.mipmap.default_cover_cir)
            .placeholder(R.mipmap.default_cover_cir)
            .circleCrop()
            .into(holder.getHeadView())
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        private val rankView: TextView = view.findViewById(R.id.tvRank)
        private val nameView: TextView = view.findViewById(R.id.tvName)
        private val headView: ImageView = view.findViewById(R.id.ivHead)
        private val userIdView: TextView = view.findViewById(R.id.tvUserId)
        private val targetView: TextView = view.findViewById(R.id.tvTarget)

        fun getHeadView() = headView

        fun getNameView() = nameView

        fun getRankView() = rankView

        fun getTargetView() = targetView

        fun getUserIdView() = userIdView

    }
}
