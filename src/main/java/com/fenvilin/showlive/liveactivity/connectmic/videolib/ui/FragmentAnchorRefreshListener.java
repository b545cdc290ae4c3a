/*
 * Adapter that hands the refresh layout's pull-to-refresh callback to FragmentAnchorList. The list
 * is fixed at construction, and each call is passed on with the same RefreshLayout.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class FragmentAnchorRefreshListener implements OnRefreshListener {
    public final FragmentAnchorList anchorList;

    public FragmentAnchorRefreshListener(FragmentAnchorList anchorList) {
        this.anchorList = anchorList;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        this.anchorList.onRefresh(refreshLayout);
    }
}
