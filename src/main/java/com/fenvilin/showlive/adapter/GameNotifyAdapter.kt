/*
 * Shows a numbered list of game notices in the app's current language. For each GameNotifyBean,
 * convert picks its English, Indonesian or Chinese text and puts the row's one-based position in
 * front.
 */
package com.fenvilin.showlive.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.GameNotifyBean
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil

class GameNotifyAdapter(list: ArrayList<GameNotifyBean>) :
    BaseQuickAdapter<GameNotifyBean, GameNotifyAdapter.ViewHolder>(R.layout.game_notify_item, list) {

    private val languageUtil = MultiLanguageUtil.getInstance()

    override fun convert(holder: ViewHolder, item: GameNotifyBean) {
        holder.getContentView().text = when {
            // The number comes from the layout position, not the item, so the row at position 0
            // reads "1." followed by its text.
            languageUtil.isEnglish -> "${holder.layoutPosition + 1}.${item.contentEn}"
            languageUtil.isIndonesian -> "${holder.layoutPosition + 1}.${item.contentIn}"
            languageUtil.isChinese -> "${holder.layoutPosition + 1}.${item.contentZh}"
            else -> ""
        }
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        private val numView: TextView = view.findViewById(R.id.tvNum)
        private val contentView: TextView = view.findViewById(R.id.tvContent)

        fun getContentView() = contentView
    }
}
