/*
 * Forwards child-view clicks from a BaseQuickAdapter list to GameCentreFragment's static
 * onGameExpendItemChildClick. It hands over the held fragment, the adapter, the clicked child view
 * and the item position.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class GameCentreItemChildClickListener implements OnItemChildClickListener {
    public final GameCentreFragment fragment;

    public GameCentreItemChildClickListener(GameCentreFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        GameCentreFragment.onGameExpendItemChildClick(this.fragment, baseQuickAdapter, view, i);
    }
}
