/*
 * Binds an AbsInfo item with an empty bind, so no view in the holder is changed.
 */
package com.fenvilin.showlive.main.homepage.tabcontent

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo

class TextBind(info: AbsInfo) : AbsInfoDataBind(info) {
    override fun bind(holder: BaseViewHolder?) {
    }
}
