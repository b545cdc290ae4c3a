/*
 * Lists games with a single checked row. The checked state is tracked through selectedHolder, the
 * holder currently drawn as checked, and selectedItem, a game to preselect. convert draws a row as
 * checked when its gameId matches selectedItem, then clears selectedItem and remembers that
 * holder. Every row gets a click listener built from its holder and this adapter.
 * handleHolderClick checks the tapped row, unchecks the previously checked one, informs
 * itemClickListener, then stores the new holder.
 */
package com.fenvilin.showlive.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.GameInfo

class GameSelectAdapter :
    BaseQuickAdapter<GameInfo, GameSelectAdapter.ViewHolder>(R.layout.game_select_item) {

    private var selectedHolder: ViewHolder? = null
    var selectedItem: GameInfo? = null
    var itemClickListener: OnItemClickListener? = null

    override fun convert(holder: ViewHolder, item: GameInfo) {
        // A game with gameId 0 shows the game_null string instead of its own name.
        holder.getGameName().text = when (item.gameId) {
            0 -> context.getString(R.string.game_null)
            else -> item.gameName
        }
        // 通过 gameId 判断是否选中
        if (selectedItem?.gameId == item.gameId) {
            holder.itemView.setBackgroundResource(R.drawable.game_select_item_bg)
            holder.getSelectIcon().setImageResource(R.drawable.game_select_item_chose)
            // Clearing selectedItem means the preselection is drawn only once. A later bind of a
            // row with the same gameId, for example after scrolling, draws it unchecked.
            selectedItem = null
            selectedHolder = holder
        } else {
            // Both the drawable and the colour are reset so that a recycled holder that was
            // checked shows no highlight.
            holder.itemView.setBackgroundResource(0)
            holder.itemView.setBackgroundColor(Color.parseColor("#00000000"))
            holder.getSelectIcon().setImageResource(R.drawable.game_select_item_un_chose)
        }
        // 设置点击事件
        holder.itemView.setOnClickListener(GameSelectClickListener(holder, this))
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * The view is looked up on first use rather than when the holder is created.
         */
        private val mGameName: TextView by lazy {
            view.findViewById(R.id.tvGameName)
        }
        private val mSelectIcon: ImageView by lazy {
            view.findViewById(R.id.ivCheck)
        }

        fun getGameName() = mGameName

        fun getSelectIcon() = mSelectIcon
    }

    interface OnItemClickListener {
        fun onItemSelected(adapter: GameSelectAdapter, position: Int)
    }

    companion object {
        /** A tap on a row (GameSelectClickListener). */
        @JvmStatic
        fun handleHolderClick(holder: ViewHolder, adapter: GameSelectAdapter, view: View) {
            // 选中点击的 item
            holder.itemView.setBackgroundResource(R.drawable.game_select_item_bg)
            // 勾選图片
            holder.getSelectIcon().setImageResource(R.drawable.game_select_item_chose)
            // Only a previously selected row other than this one is reset. The listener runs on
            // every click.
            adapter.selectedHolder?.takeIf { it != holder }?.let {
                it.itemView.setBackgroundResource(0)
                it.itemView.setBackgroundColor(Color.parseColor("#00000000"))
                it.getSelectIcon().setImageResource(R.drawable.game_select_item_un_chose)
            }
            // The listener runs before selectedHolder is updated, so inside the callback
            // selectedHolder still refers to the previously checked row.
            adapter.itemClickListener?.onItemSelected(adapter, holder.position)
            adapter.selectedHolder = holder
        }
    }
}
