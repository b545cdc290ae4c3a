/*
 * Load-more listener for the SmartRefreshLayout that calls onLoadMoreRequested on the held
 * SecondFragment, passing along the layout that fired the event.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class SecondLoadMoreListener implements OnLoadMoreListener {
    public final SecondFragment fragment;

    public SecondLoadMoreListener(SecondFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.onLoadMoreRequested(refreshLayout);
    }
}
