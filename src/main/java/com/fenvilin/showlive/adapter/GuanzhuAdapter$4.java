package com.fenvilin.showlive.adapter;

import android.view.View;

import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

class  GuanzhuAdapter$4 implements View.OnClickListener{
		UserInfo info;
		int position;
		GuanzhuAdapter adapter;

		public void  onClick(View v) {
			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
				adapter.unfollowUser(info, position);
				adapter.popupWindow.dismiss();
				adapter.popupWindow = null;
			}
		}
	}
