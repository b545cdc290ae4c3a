/*
 * Relays the refresh layout's load-more callback to GuanzhuFragment.onLoadMore, passing along the
 * RefreshLayout that fired it, so the fragment acts on that same layout instance.
 */
package com.fenvilin.showlive.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class GuanzhuLoadMoreListener implements OnLoadMoreListener {
    public final GuanzhuFragment fragment;

    public GuanzhuLoadMoreListener(GuanzhuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.onLoadMore(refreshLayout);
    }
}
