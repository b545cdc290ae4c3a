/*
 * Binds GameInfo items to list rows: each row's SimpleDraweeView loads the item's icon URL and a
 * text view shows its name.
 */
package com.fenvilin.showlive.game.platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.game.platform.beans.GameInfo;

public class GameAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {



    @Override
    protected void convert(BaseViewHolder helper, GameInfo item) {
        ((SimpleDraweeView) helper.getView(R.id.iv_game_item)).setImageURI(item.getIconUrl());
        helper.setText(R.id.tv_game_name, item.getName());
    }

    /**
     * Protected, so only this package or subclasses can create it; it passes 0 as the layout id.
     */
    protected GameAdapter() {
        super(0);
    }
}
