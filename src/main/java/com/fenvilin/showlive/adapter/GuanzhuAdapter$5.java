package com.fenvilin.showlive.adapter;

import android.view.View;

class  GuanzhuAdapter$5 implements View.OnClickListener{
		GuanzhuAdapter adapter;

		public void  onClick(View v) {
			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
				adapter.popupWindow.dismiss();
				adapter.popupWindow = null;
			}
		}
	}
