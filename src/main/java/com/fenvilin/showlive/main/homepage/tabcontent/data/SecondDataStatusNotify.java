package com.fenvilin.showlive.main.homepage.tabcontent.data;

import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;

import java.util.List;

/**
 * A page of a home tab's list arrived. dataStatus: 1 after a refresh, 2 after loading more, 3 for
 * the recommended list, -1 when the request failed (data is then null).
 */
public class SecondDataStatusNotify {
    private final String tab_name;
    private final int currentTab;
    private final List<AbsInfo> data;
    private final boolean loadMore;
    private final int dataStatus;

    public SecondDataStatusNotify(String tab_name, int currentTab, List<AbsInfo> data, boolean loadMore, int dataStatus) {
        this.tab_name = tab_name;
        this.currentTab = currentTab;
        this.data = data;
        this.loadMore = loadMore;
        this.dataStatus = dataStatus;
    }

    public String getTab_name() {
        return tab_name;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public List<AbsInfo> getData() {
        return data;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public int getDataStatus() {
        return dataStatus;
    }
}
