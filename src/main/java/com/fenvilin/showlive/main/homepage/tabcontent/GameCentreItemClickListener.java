/*
 * Forwards whole-item clicks from a BaseQuickAdapter list to the static
 * GameCentreFragment.onGameMaxItemClick. It passes along the held fragment, the adapter, the
 * clicked view and the position.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class GameCentreItemClickListener implements OnItemClickListener {
    public final GameCentreFragment fragment;

    public GameCentreItemClickListener(GameCentreFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        GameCentreFragment.onGameMaxItemClick(this.fragment, baseQuickAdapter, view, i);
    }
}
