/*
 * Follow callback that reports each follow change, with the item position and new follow flag, to
 * onFollowStateChanged on the SearchIDFragment.SearchHandler it was built with.
 */
package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.ui.UserPopupWndOut;

public final class SearchIdFollowCallback implements UserPopupWndOut.UserFollowCallBack {
    public final SearchIDFragment.SearchHandler host;

    public SearchIdFollowCallback(SearchIDFragment.SearchHandler host) {
        this.host = host;
    }

    @Override
    public final void onFollowChanged(int position, boolean isFollow) {
        this.host.onFollowStateChanged(position, isFollow);
    }
}
