/*
 * Draws the title row of each game group in the expandable list and toggles that group on click.
 * The row's label follows the ExpandGameBean's expanded state, and its background follows the
 * group type. The title image depends on both the type and the app language. A click expands the
 * group and collapses any other, or collapses it if it is already open.
 */
package com.fenvilin.showlive.main.homepage.tabcontent

import android.view.View

import androidx.core.widget.NestedScrollView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.main.homepage.tabcontent.data.ExpandGameBean
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil

class TitleProvider(scrollview: NestedScrollView) : BaseNodeProvider() {

    val scrollview: NestedScrollView = scrollview


    override val layoutId: Int
        get() = R.layout.title_adapter

    /**
     * Must match the view type 0 that GameExpendAdapter gives ExpandGameBean nodes.
     */
    override val itemViewType: Int
        get() = 0

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as ExpandGameBean

        // An expanded group shows the close label, and a collapsed one the enter label.
        helper.setText(R.id.tv_state, if (entity.isExpanded) context.getString(R.string.close) else context.getString(R.string.enter))
        val expendType = entity.type
        helper.setImageResource(R.id.title_bg, if (expendType == 1) R.drawable.slot_game else if (expendType == 0) R.drawable.new_game else R.drawable.other_game)
        // Type 0 is new games, 1 is slots and anything else is other games. Exact Chinese locale
        // tags get the cn image, English gets the en image and the rest get the in image. Slots
        // have no English image, so an English user sees slot_game_in.
        val name =
            if (expendType == 0) {
                if (MultiLanguageUtil.getInstance().localeTag.compareTo("zh-TW") == 0 || MultiLanguageUtil.getInstance().localeTag.compareTo(
                        "zh-CN"
                    ) == 0 || MultiLanguageUtil.getInstance().localeTag.compareTo("zh-HK") == 0
                ) R.drawable.new_game_cn else if (MultiLanguageUtil.getInstance().isEnglish()) R.drawable.new_game_en else R.drawable.new_game_in
            } else if (expendType == 1) {
                if (MultiLanguageUtil.getInstance().localeTag.compareTo("zh-TW") == 0 || MultiLanguageUtil.getInstance().localeTag.compareTo(
                        "zh-CN"
                    ) == 0 || MultiLanguageUtil.getInstance().localeTag.compareTo("zh-HK") == 0
                ) R.drawable.slot_game_cn else R.drawable.slot_game_in
            } else {
                if (MultiLanguageUtil.getInstance().localeTag.compareTo("zh-TW") == 0 || MultiLanguageUtil.getInstance().localeTag.compareTo(
                        "zh-CN"
                    ) == 0 || MultiLanguageUtil.getInstance().localeTag.compareTo("zh-HK") == 0
                ) R.drawable.other_cn else if (MultiLanguageUtil.getInstance().isEnglish()) R.drawable.other_en else R.drawable.other_in
            }
        helper.setImageResource(R.id.iv_title_name, name)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val adapter = getAdapter()
        val entity = adapter?.getItem(position) as ExpandGameBean
        val isExpanded = entity.isExpanded
        val nodeAdapter = getAdapter()
        // expandAndCollapseOther keeps at most one group open at a time, while collapse closes
        // only this one.
        if (isExpanded) {
            nodeAdapter?.collapse(position)
        } else {
            nodeAdapter?.expandAndCollapseOther(position)
        }
    }
}
