/*
 * Passes each item click from a BaseQuickAdapter to the static BlockListFragment.onBlockItemClick,
 * together with the fragment it holds. The handler gets the adapter, the clicked view and the
 * position unchanged.
 */
package com.fenvilin.showlive.setting.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class BlockListItemClickListener implements OnItemClickListener {
    public final BlockListFragment blockListFragment;

    public BlockListItemClickListener(BlockListFragment blockListFragment) {
        this.blockListFragment = blockListFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        BlockListFragment.onBlockItemClick(blockListFragment, baseQuickAdapter, view, i);
    }
}
