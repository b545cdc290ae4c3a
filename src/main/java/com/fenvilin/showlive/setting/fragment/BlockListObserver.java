/*
 * Observes a raw, untyped List and hands each new value to BlockListFragment.onBlockListChanged,
 * along with the stored fragment.
 */
package com.fenvilin.showlive.setting.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class BlockListObserver implements Observer<List> {
    public final BlockListFragment blockListFragment;

    public BlockListObserver(BlockListFragment blockListFragment) {
        this.blockListFragment = blockListFragment;
    }

    @Override
    public final void onChanged(List list) {
        BlockListFragment.onBlockListChanged(blockListFragment, list);
    }
}
