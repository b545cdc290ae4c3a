package com.fenvilin.showlive.adapter;

import com.fenvilin.showlive.info.UserInfoSearch;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * Passes the callback's result object as is to handleFollowResult, paired with the UserInfoSearch it
 * was created for.
 */
public final class SearchLoadCallbackListener implements Contants.ICallBack {
    public final SearchAdapter adapter;
    public final UserInfoSearch userInfoSearch;

    public SearchLoadCallbackListener(SearchAdapter adapter, UserInfoSearch userInfoSearch) {
        this.adapter = adapter;
        this.userInfoSearch = userInfoSearch;
    }

    @Override
    public final void OnCallback(Object result) {
        this.adapter.handleFollowResult(this.userInfoSearch, result);
    }
}
