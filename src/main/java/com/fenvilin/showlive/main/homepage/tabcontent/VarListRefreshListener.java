/*
 * Pull-to-refresh listener for the SmartRefreshLayout that calls onRefreshStarted on the held
 * VarListFragment, passing along the layout that fired the event.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class VarListRefreshListener implements OnRefreshListener {
    public final VarListFragment fragment;

    public VarListRefreshListener(VarListFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        this.fragment.onRefreshStarted(refreshLayout);
    }
}
