/*
 * Draws one game node of the expandable list: a rounded icon from a fixed base path, a localized
 * name, a hot or new badge, and a background chosen by game type.
 */
package com.fenvilin.showlive.main.homepage.tabcontent

import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.main.homepage.tabcontent.data.GameBean
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil

class GameProvider : BaseNodeProvider() {


    override val layoutId: Int
        get() = R.layout.game_item_adapter

    /**
     * Must match the view type 1 that GameExpendAdapter returns for non-title nodes.
     */
    override val itemViewType: Int
        get() = 1


    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast relies on every node routed here being a GameBean.GameCenter.
        val entity = item as GameBean.GameCenter
        GlideApp.with(context)
            .load("http://img.media.example/pic/uc/" + entity.icon)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
            .into(helper.getView<ImageView>(R.id.item_img))
        val en = entity.enName
        val cn = entity.tcName
        // Same fallback as GameMaxAdapter: English enName, then tcName for Chinese locales, then
        // Indonesian idName, then name, each used only when non-empty. Tags must match exactly, so
        // a plain zh tag falls through to the later choices.
        val name =
            if (MultiLanguageUtil.getInstance().isEnglish() && en != null && en != "") entity.enName else if ((MultiLanguageUtil.getInstance()
                    .localeTag.compareTo("zh-TW") == 0 ||
                MultiLanguageUtil.getInstance().localeTag.compareTo("zh-CN") == 0 ||
                MultiLanguageUtil.getInstance().localeTag.compareTo("zh-HK") == 0) && cn != null && cn != ""
            ) entity.tcName else if (MultiLanguageUtil.getInstance()
                    .isIndonesian() && entity.idName != null && entity.idName != ""
            ) entity.idName else entity.name

        helper.setText(R.id.tv_item_name, name)
        val type = entity.isHot
        // isHot equal to 1 shows the hot badge, and every other value shows new.
        helper.setImageResource(R.id.iv_type, if (type == 1) R.drawable.icon_hot else R.drawable.icon_new)
        val type1 = entity.type

        // Type 0 picks the new-game background and 1 the slot background; any other value, such as
        // 2, picks the other-game background.
        val background = if (type1 == 0) R.drawable.new_game_item else if (type1 == 1) R.drawable.slot_game_item else R.drawable.other_game_item
        helper.setBackgroundResource(R.id.rl_game, background)
    }
}
