package com.fenvilin.showlive.liveactivity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Routes item clicks from the region list adapter to SelectRegionActivity.onRegionItemClick,
 * passing the adapter, clicked view and position unchanged, so all click handling lives in the
 * activity.
 */
public final class SelectRegionItemClickListener implements OnItemClickListener {
    public final SelectRegionActivity activity;

    public SelectRegionItemClickListener(SelectRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onRegionItemClick(adapter, view, position);
    }
}
