/*
 * Pull-to-refresh listener for the SmartRefreshLayout that calls onRefreshRequested on the held
 * SecondFragment, passing along the layout that fired the event.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SecondRefreshListener implements OnRefreshListener {
    public final SecondFragment fragment;

    public SecondRefreshListener(SecondFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        this.fragment.onRefreshRequested(refreshLayout);
    }
}
