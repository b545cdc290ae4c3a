/*
 * Load-more listener for the SmartRefreshLayout that calls onLoadMoreStarted on the held
 * VarListFragment, passing along the layout that fired the event.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class VarListLoadMoreListener implements OnLoadMoreListener {
    public final VarListFragment fragment;

    public VarListLoadMoreListener(VarListFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.onLoadMoreStarted(refreshLayout);
    }
}
