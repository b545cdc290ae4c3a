/*
 * Binds an AbsInfo item by doing nothing, so the view keeps its layout as inflated.
 */
package com.fenvilin.showlive.main.homepage.tabcontent

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo

class EmptyBind(info: AbsInfo) : AbsInfoDataBind(info) {

    override fun bind(holder: BaseViewHolder?) {
    }
}
