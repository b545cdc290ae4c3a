/*
 * Connects a pull-to-refresh gesture to BlockListFragment.onBlockListRefresh. It passes the stored
 * fragment and the RefreshLayout that fired, so the handler can work with that layout directly.
 */
package com.fenvilin.showlive.setting.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class BlockListRefreshListener implements OnRefreshListener {
    public final BlockListFragment blockListFragment;

    public BlockListRefreshListener(BlockListFragment blockListFragment) {
        this.blockListFragment = blockListFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        BlockListFragment.onBlockListRefresh(blockListFragment, refreshLayout);
    }
}
