/*
 * Pull-to-refresh listener for the SmartRefreshLayout. It forwards each refresh start, with the
 * layout that fired it, to GameCentreFragment's static onRefreshStarted for the held fragment.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class GameCentreRefreshListener implements OnRefreshListener {
    public final GameCentreFragment fragment;

    public GameCentreRefreshListener(GameCentreFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        GameCentreFragment.onRefreshStarted(this.fragment, refreshLayout);
    }
}
