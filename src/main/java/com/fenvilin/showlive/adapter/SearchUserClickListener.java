/*
 * Click listener bound to one search result. Each click calls the adapter's onFollowClick with
 * both user objects, the SearchInfo.UserInfo and the UserInfoSearch captured at creation, plus the
 * clicked view.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

import com.fenvilin.showlive.info.UserInfoSearch;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;

public final class SearchUserClickListener implements View.OnClickListener {
    public final SearchAdapter adapter;
    public final SearchInfo.UserInfo userInfo;
    public final UserInfoSearch userInfoSearch;

    public SearchUserClickListener(SearchAdapter adapter, SearchInfo.UserInfo userInfo, UserInfoSearch userInfoSearch) {
        this.adapter = adapter;
        this.userInfo = userInfo;
        this.userInfoSearch = userInfoSearch;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onFollowClick(this.userInfo, this.userInfoSearch, view);
    }
}
