/*
 * Builds the expandable game list from two node providers. ExpandGameBean nodes are drawn as
 * full-span titles, and every other node as a game cell. Clicks on the rl_game view in any row go
 * to the adapter's child click listener.
 */
package com.fenvilin.showlive.main.homepage.tabcontent

import androidx.core.widget.NestedScrollView

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.fenvilin.showlive.R
import com.fenvilin.showlive.main.homepage.tabcontent.data.ExpandGameBean

class GameExpendAdapter(scrollview: NestedScrollView) : BaseNodeAdapter() {

    // titles use view type 0, games use view type 1
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return if (data[position] !is ExpandGameBean) {
            1
        } else {
            0
        }
    }

    init {
        addFullSpanNodeProvider(TitleProvider(scrollview))
        addNodeProvider(GameProvider())
        addChildClickViewIds(R.id.rl_game)
    }
}
