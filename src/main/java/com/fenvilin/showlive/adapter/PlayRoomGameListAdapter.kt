/*
 * Lists games with a round-cropped icon and a name, and marks the selected game by showing a
 * background image. Selection is held in selectedPosition plus a cached selectedHolder, and a tap
 * updates both views directly instead of rebinding. The game is then reported to
 * gameClickListener. lastClickTime is a single field, so the debounce covers the whole list rather
 * than each item.
 */
package com.fenvilin.showlive.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.PlayroomGameListItemBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.model.GameInfo

class PlayRoomGameListAdapter : BaseQuickAdapter<GameInfo, PlayRoomGameListAdapter.ViewHolder>(R.layout.playroom_game_list_item) {

    var selectedPosition: Int = 0

    class ViewHolder(val binding: PlayroomGameListItemBinding) : BaseViewHolder(binding.root)

    /**
     * This is the last holder bound or tapped as selected, kept so a tap can hide its background
     * without notifying the adapter.
     */
    private var selectedHolder: ViewHolder? = null

    var gameClickListener: OnGameClickListener? = null

    var lastClickTime: Long = 0L

    override fun convert(helper: ViewHolder, item: GameInfo) {
        val glide = GlideApp.with(context)
        val load = glide.load(item.icon)
        val options = load.circleCrop()
        options.into(helper.binding.ivHead)
        helper.binding.tvName.text = item.gameName
        // Each bind sets the visibility both ways because holders are recycled and may still show
        // another row's background.
        if(helper.layoutPosition == selectedPosition){
            helper.binding.ivBg.visibility = View.VISIBLE
            selectedHolder = helper
        }else{
            helper.binding.ivBg.visibility = View.INVISIBLE
        }
        helper.itemView.setOnClickListener(PlayRoomGameClickListener(this, helper, item))
    }



    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = PlayroomGameListItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    interface OnGameClickListener{
        fun onGameClick(gameInfo: GameInfo)
    }

    companion object {
        /** A tap on a game (PlayRoomGameClickListener); taps within 1.5 s of the last one are ignored. */
        @JvmStatic
        fun dispatchGameClick(adapter: PlayRoomGameListAdapter, helper: ViewHolder, item: GameInfo, view: View) {
            //1.5秒内重复点击则忽略
            val netClickTime = System.currentTimeMillis()
            // The time stamp is updated even on an ignored tap, so the window restarts: with the
            // last tap at 10000 ms, taps at 11000 and 12000 are both ignored and one at 13600
            // passes.
            if (netClickTime - adapter.lastClickTime < 1500L) {
                adapter.lastClickTime = netClickTime
                return
            }
            adapter.selectedHolder?.let {
                it.binding.ivBg.visibility = View.INVISIBLE
            }
            helper.binding.ivBg.visibility = View.VISIBLE
            adapter.selectedPosition = helper.layoutPosition
            adapter.selectedHolder = helper
            // The listener runs after the views and selectedPosition are updated, so it sees the
            // new selection.
            adapter.gameClickListener?.onGameClick(item)
            adapter.lastClickTime = netClickTime
        }
    }
}
