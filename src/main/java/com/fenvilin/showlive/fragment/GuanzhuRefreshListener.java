/*
 * Relays the refresh layout's pull-to-refresh callback to GuanzhuFragment.onRefresh, passing along
 * the RefreshLayout that fired it, so the fragment acts on that same instance.
 */
package com.fenvilin.showlive.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class GuanzhuRefreshListener implements OnRefreshListener {
    public final GuanzhuFragment fragment;

    public GuanzhuRefreshListener(GuanzhuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        this.fragment.onRefresh(refreshLayout);
    }
}
