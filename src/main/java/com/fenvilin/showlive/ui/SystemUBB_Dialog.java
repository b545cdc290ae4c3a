/*
 * Dialog whose layout is inflated in the constructor, so callers can find and fill its views
 * through getContentView before show; onCreate then installs that same view.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenvilin.showlive.R;

public class SystemUBB_Dialog extends Dialog {
	View contentView;
	Context context;

	public SystemUBB_Dialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// Inflating here rather than in onCreate is what lets views be looked up before the dialog
		// is first shown.
		inflateContent(context);
	}

	private void inflateContent(Context context) {
		contentView = View.inflate(context, R.layout.zhibo_xitong_dia, null);
	}

	public View getContentView() {
		return contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
