/*
 * Binds each GameInfo into an item_game cell, loading its icon by URL into a SimpleDraweeView and
 * setting its name; GameDialogList attaches the click handling.
 */
package com.fenvilin.showlive.game.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.fenvilin.showlive.R
import com.brirovio.sina.libcommon.zhiboentity.game.GameInfo

class GameListAdapter : BaseQuickAdapter<GameInfo, BaseViewHolder>(R.layout.item_game) {
    override fun convert(holder: BaseViewHolder, item: GameInfo) {
        holder.getView<SimpleDraweeView>(R.id.item_game_icon).setImageURI(item.iconUrl)
        holder.setText(R.id.item_game_name, item.gameName)
    }
}
