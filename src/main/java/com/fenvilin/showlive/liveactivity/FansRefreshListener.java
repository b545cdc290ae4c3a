/*
 * Adapts the refresh layout's pull-to-refresh event to FansActivity.refreshItems, handing the
 * layout through unchanged so the activity works on the same instance.
 */
package com.fenvilin.showlive.liveactivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class FansRefreshListener implements OnRefreshListener {
    public final FansActivity fansActivity;

    public FansRefreshListener(FansActivity fansActivity) {
        this.fansActivity = fansActivity;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fansActivity.refreshItems(refreshLayout);
    }
}
