/*
 * Binds the users on a sorted mic panel into rows: each row shows a circular head image, the
 * nickname, send and receive level badges from UserLevelInfo, and two text buttons. The
 * constructor's micMode picks the button set: mode 1 shows put-on-mic and remove labels, and any
 * other mode shows a mute/open toggle driven by isClose plus put-off-mic. convert attaches click
 * listener objects built from the adapter, item and holder, and the companion functions pass
 * clicks to the adapter's listener with the holder's position at click time, so the host has to
 * set listener to receive them.
 */
package com.fenvilin.showlive.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.GameSortMicItemBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.brirovio.sina.libcommon.info.Constant
import com.brirovio.sina.libcommon.info.UserLevelInfo
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.utils.UtilUserLevel

class GameSortMicAdapter(private var micMode: Int = 1) : BaseQuickAdapter<GameSortMicAdapter.GameSortMicItem, GameSortMicAdapter.ViewHolder>(R.layout.game_sort_mic_item) {

    interface OnClickListener {
        fun onPutOffMicClick(item: GameSortMicItem, position: Int)
        fun onMuteClick(item: GameSortMicItem, position: Int)
    }

    /**
     * Nullable; while it is null, the safe calls in the companion functions drop every click.
     */
    var listener: OnClickListener? = null

    class ViewHolder(viewBinding: GameSortMicItemBinding) : BaseViewHolder(viewBinding.root) {
        val binding = viewBinding

    }

    override fun convert(holder: ViewHolder, item: GameSortMicItem) {
        GlideApp.with(context)
            .load(BitmapUtil.getSmallUrl(item.userId, item.photo))
            .circleCrop()
            .error(R.mipmap.default_cover_cir)
            .placeholder(R.mipmap.default_cover_cir)
            .into(holder.binding.headImage)
        holder.binding.nameText.text = item.nickName
        // Mode 1 sets only the two texts, while other modes also pick the mute button's background
        // from isClose.
        if (micMode == 1) {
            holder.binding.conMicText.text = context.getString(R.string.put_on_mic)
            holder.binding.removeText.text = context.getString(R.string.game_sort_item_remove)
        } else {
            // isClose is nullable, and null counts as not closed, so the button then offers mute
            // rather than open.
            if (item.isClose != null && item.isClose!!) {
                holder.binding.conMicText.text = context.getString(R.string.open_mic)
                holder.binding.conMicText.setBackgroundResource(R.drawable.game_sort_mic_item_con_open_bg)
            } else {
                holder.binding.conMicText.text = context.getString(R.string.mic_mute)
                holder.binding.conMicText.setBackgroundResource(R.drawable.game_sort_mic_item_con_bg)
            }
            holder.binding.removeText.text = context.getString(R.string.put_off_mic)
        }
        var userlevel: UserLevelInfo?
        item.levelInfo.let {
            userlevel = it
            if (userlevel != null) {
                val sendLevel = userlevel!!.consumebase
                val receiveLevel = userlevel!!.incomebase
                holder.binding.receiveLevelLayout.visibility = View.VISIBLE
                holder.binding.sendLevelLayout.visibility = View.VISIBLE
                holder.binding.sendLevelLayout.setBackgroundResource(
                    UtilUserLevel.getUserChatIconCapped(
                        sendLevel
                    )
                )
                // Levels 0 to 9 get a leading space, so 5 shows " 5"; a negative level falls to
                // the next branch and shows " 0"; 10 or more is shown as is, so 12 shows "12".
                if (userlevel!!.consumelevle in 0..9) {
                    holder.binding.sendLevelImage.setText(" " + userlevel!!.consumelevle)
                } else if (userlevel!!.consumelevle <= 9) {
                    holder.binding.sendLevelImage.setText(" 0")
                } else {
                    holder.binding.sendLevelImage.setText(userlevel!!.consumelevle.toString() + "")
                }
                // The text colour depends only on whether the base value equals
                // Constant.SERVER_DUANWEI; every other base gets white.
                if (sendLevel == Constant.SERVER_DUANWEI) {
                    holder.binding.sendLevelImage.setTextColor(
                        context.resources.getColor(R.color.user_level_7_text)
                    )
                } else {
                    holder.binding.sendLevelImage.setTextColor(context.resources.getColor(R.color.white))
                }
                holder.binding.sendLevelImage.visibility = View.VISIBLE
                holder.binding.receiveLevelLayout.setBackgroundResource(
                    UtilUserLevel.getNewAnchorIcon(
                        receiveLevel
                    )
                )
                // Uses the same padding rules as the send badge, applied to incomelevle.
                if (userlevel!!.incomelevle in 0..9) {
                    holder.binding.receiveLevelImage.setText(" " + userlevel!!.incomelevle)
                } else if (userlevel!!.incomelevle <= 9) {
                    holder.binding.receiveLevelImage.setText(" 0")
                } else {
                    holder.binding.receiveLevelImage.setText(userlevel!!.incomelevle.toString() + "")
                }
                if (receiveLevel == Constant.SERVER_DUANWEI) {
                    holder.binding.receiveLevelImage.setTextColor(
                        context.resources.getColor(R.color.user_level_7_text)
                    )
                } else {
                    holder.binding.receiveLevelImage.setTextColor(context.resources.getColor(R.color.white))
                }
                holder.binding.receiveLevelImage.visibility = View.VISIBLE
            }
        }

        // Both badge states are set on every bind, visible inside the block above and gone here,
        // so a recycled row never keeps an earlier user's badges.
        if (item.levelInfo == null) {
            holder.binding.receiveLevelLayout.visibility = View.GONE
            holder.binding.sendLevelLayout.visibility = View.GONE
        }
        // Listeners are rebuilt on each bind, so they capture this row's current item rather than
        // the one a recycled holder showed before.
        holder.binding.conMicText.setOnClickListener(GameSortMicClickListener(this, item, holder))
        holder.binding.removeText.setOnClickListener(GameSortMicActionListener(this, item, holder))
    }

    companion object {
        @JvmStatic
        fun muteClick(adapter: GameSortMicAdapter, item: GameSortMicItem, holder: ViewHolder, view: View) {
            adapter.listener?.onMuteClick(item, holder.adapterPosition)
        }

        @JvmStatic
        fun putOffMicClick(adapter: GameSortMicAdapter, item: GameSortMicItem, holder: ViewHolder, view: View) {
            adapter.listener?.onPutOffMicClick(item, holder.adapterPosition)
        }
    }

    /**
     * Row model; photo is the Int passed with userId to BitmapUtil.getSmallUrl for the head URL,
     * and isClose and index are nullable with defaults false and -1.
     */
    data class GameSortMicItem(
        var userId: Long,
        var nickName: String,
        var photo: Int,
        var levelInfo: UserLevelInfo? = null,
        var isClose: Boolean? = false,
        var index: Int? = -1
    )

    /**
     * Inflates the generated binding without attaching it, so ViewHolder can hand typed views to
     * convert.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val viewBinding = GameSortMicItemBinding.inflate(inflater, parent, false)
        return ViewHolder(viewBinding)
    }
}
