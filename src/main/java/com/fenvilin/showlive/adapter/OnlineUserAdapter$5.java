package com.fenvilin.showlive.adapter;

import android.view.View;

import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

/**
 * Confirms the unfollow only while the popup is still showing, then dismisses it and clears the
 * field.
 */
class OnlineUserAdapter$5 implements View.OnClickListener {
	OnlineUserAdapter adapter;
	UserInfo userInfo;
	int position;

	@Override
	public void onClick(View v) {
		if (OnlineUserAdapter.getPopupWindow(adapter) != null && OnlineUserAdapter.getPopupWindow(adapter).isShowing()) {
			adapter.unfollowUser(userInfo, position);
			OnlineUserAdapter.getPopupWindow(adapter).dismiss();
			OnlineUserAdapter.setPopupWindow(adapter, null);
		}
	}
}
