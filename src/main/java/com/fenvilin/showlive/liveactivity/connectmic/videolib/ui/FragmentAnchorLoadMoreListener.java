/*
 * Adapter that hands the refresh layout's load-more callback to FragmentAnchorList. The list is
 * fixed at construction, and each call is passed on with the same RefreshLayout.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class FragmentAnchorLoadMoreListener implements OnLoadMoreListener {
    public final FragmentAnchorList anchorList;

    public FragmentAnchorLoadMoreListener(FragmentAnchorList anchorList) {
        this.anchorList = anchorList;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.anchorList.onLoadMore(refreshLayout);
    }
}
