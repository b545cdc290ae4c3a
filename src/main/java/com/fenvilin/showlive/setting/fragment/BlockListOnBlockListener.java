/*
 * Receives the integer choice reported by a BlockChatDialog and passes it unchanged to
 * BlockListFragment.onBlockSelected, together with the stored fragment.
 */
package com.fenvilin.showlive.setting.fragment;

import com.fenvilin.showlive.ui.BlockChatDialog;

public final class BlockListOnBlockListener implements BlockChatDialog.OnBlockListener {
    public final BlockListFragment blockListFragment;

    public BlockListOnBlockListener(BlockListFragment blockListFragment) {
        this.blockListFragment = blockListFragment;
    }

    @Override
    public final void onBlockChanged(int i) {
        BlockListFragment.onBlockSelected(blockListFragment, i);
    }
}
