package com.fenvilin.showlive.activity.custom;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/**
 * Stateless singleton mirroring RefreshHeaderCreator. Footer creation goes to
 * MyApp.buildRefreshFooter with the same context and layout.
 */
public final class RefreshFooterCreator implements DefaultRefreshFooterCreator {

    public static final RefreshFooterCreator INSTANCE = new RefreshFooterCreator();

    private RefreshFooterCreator() {}

    @Override
    public final RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
        return MyApp.buildRefreshFooter(context, refreshLayout);
    }
}
