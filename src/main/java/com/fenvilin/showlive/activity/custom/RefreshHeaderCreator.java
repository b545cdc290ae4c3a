/*
 * Stateless singleton header factory for the refresh layout; each createRefreshHeader call returns
 * whatever MyApp.buildRefreshHeader builds from the same context and layout, so header appearance
 * is decided in MyApp.
 */
package com.fenvilin.showlive.activity.custom;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public final class RefreshHeaderCreator implements DefaultRefreshHeaderCreator {

    public static final RefreshHeaderCreator INSTANCE = new RefreshHeaderCreator();

    private RefreshHeaderCreator() {}

    @Override
    public final RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
        return MyApp.buildRefreshHeader(context, refreshLayout);
    }
}
