package com.fenvilin.showlive.adapter;

import android.view.View;

/**
 * Cancel dismisses a showing popup and clears the field, so later checks see no popup.
 */
class OnlineUserAdapter$6 implements View.OnClickListener {
	OnlineUserAdapter adapter;

	@Override
	public void onClick(View view) {
		if (OnlineUserAdapter.getPopupWindow(adapter) != null && OnlineUserAdapter.getPopupWindow(adapter).isShowing()) {
			OnlineUserAdapter.getPopupWindow(adapter).dismiss();
			OnlineUserAdapter.setPopupWindow(adapter, null);
		}
	}
}
