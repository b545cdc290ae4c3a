package com.fenvilin.showlive.adapter;

import com.fenvilin.showlive.info.UserInfoSearch;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

public final class SearchCallbackListener implements Contants.ICallBack {
    public final SearchAdapter adapter;
    public final UserInfoSearch userInfo;
    /**
     * Position is the value at creation; it goes to handleUnfollowResult unchanged, even if the list
     * shifted before the callback ran.
     */
    public final int position;

    public SearchCallbackListener(SearchAdapter adapter, UserInfoSearch userInfo, int position) {
        this.adapter = adapter;
        this.userInfo = userInfo;
        this.position = position;
    }

    @Override
    public final void OnCallback(Object result) {
        this.adapter.handleUnfollowResult(this.userInfo, this.position, result);
    }
}
