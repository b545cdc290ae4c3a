/*
 * Relays BaseQuickAdapter item clicks to ZhiboChongFragment.onItemClicked, passing the adapter,
 * the clicked item view and the position unchanged.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class ZhiboChongItemClickListener implements OnItemClickListener {
    public final ZhiboChongFragment fragment;

    public ZhiboChongItemClickListener(ZhiboChongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position indexes into the adapter's data, so the handler can fetch the clicked item
        // from the adapter it receives.
        this.fragment.onItemClicked(baseQuickAdapter, view, i);
    }
}
