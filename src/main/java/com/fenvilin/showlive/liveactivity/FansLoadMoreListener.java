/*
 * Adapts the refresh layout's load-more event to FansActivity.loadMoreItems, handing the layout
 * through unchanged so the activity works on the same instance.
 */
package com.fenvilin.showlive.liveactivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class FansLoadMoreListener implements OnLoadMoreListener {
    public final FansActivity fansActivity;

    public FansLoadMoreListener(FansActivity fansActivity) {
        this.fansActivity = fansActivity;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        fansActivity.loadMoreItems(refreshLayout);
    }
}
