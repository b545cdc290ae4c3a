/*
 * Forwards anchor data from the data source to LookOverActivity.onAnchorDataReturn, passing the
 * item list, total count and refresh flag unchanged.
 */
package com.fenvilin.showlive.liveactivity;

import com.fenvilin.showlive.main.homepage.tabcontent.data.IDataSurport;

import java.util.List;

public final class LookOverDataListener implements IDataSurport.IDataResponse {
    public final LookOverActivity activity;

    public LookOverDataListener(LookOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReturn(List data, int totalCount, boolean isRefresh) {
        activity.onAnchorDataReturn(data, totalCount, isRefresh);
    }
}
