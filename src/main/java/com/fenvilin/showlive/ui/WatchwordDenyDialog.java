/*
 * Centered dialog that shows a formatted denial message with close and acknowledge buttons, and
 * forwards each click to the WatchwordDenyListener given at construction. onCreate sets the
 * layout, then initViews finds the views, wires the listener and stretches the window to the
 * activity's display width.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvilin.showlive.R;

public class WatchwordDenyDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private TextView contentText;
	private Button knowButton;
	private ImageButton closeButton;
	private WatchwordDenyListener listener;

	public WatchwordDenyDialog(Context context,int theme,WatchwordDenyListener listener) {
		super(context,theme);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 初始化View控件
	 */
	private void initViews() {
		closeButton = (ImageButton) findViewById(R.id.ibtn_close_dialog);
		contentText = (TextView) findViewById(R.id.tv_watchword_content);
		knowButton = (Button) findViewById(R.id.btn_watchword_know);
		closeButton.setOnClickListener(this);
		knowButton.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyleforred);
		// The constructor's context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity)context;
		Display dipslay = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = dipslay.getWidth();
		window.setAttributes(params);
	}
	
	/**
	 * contentText is assigned only in initViews, so call this only after the dialog has been
	 * created, for example after show.
	 */
	public void showContent(String content){
		contentText.setText(String.format(getContext().getResources().getString(R.string.watchword_deny_content), content));
	}
	
	@Override
	public void onClick(View view) {
		// The dialog neither dismisses itself nor inspects the view; the listener tells the
		// buttons apart by view id.
		listener.onClicked(view);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhibo_watchword_deny_dialog);
		initViews();
	}
	
	public interface WatchwordDenyListener{
		public void onClicked(View view);
	}
}
