package com.fenvilin.showlive.liveactivity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Routes item clicks from the list adapter to LookOverActivity.onMoreAnchorClick, passing the
 * adapter, clicked view and position unchanged, so all click handling lives in the activity.
 */
public final class LookOverItemClickListener implements OnItemClickListener {
    public final LookOverActivity activity;

    public LookOverItemClickListener(LookOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onMoreAnchorClick(adapter, view, position);
    }
}
