/*
 * Centered confirmation dialog that shows a formatted passed message with close, cancel and
 * confirm buttons, each of which forwards its click to the WatchwordPassedListener. onCreate sets
 * the layout before initViews, which finds the views, wires them and widens the window to the
 * activity's display width without changing its height.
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

public class WatchwordPassedDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private TextView contentText;
	private Button cancelButton;
	private Button sureButton;
	private ImageButton closeButton;
	private WatchwordPassedListener listener;

	public WatchwordPassedDialog(Context context,int theme,WatchwordPassedListener listener) {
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
		cancelButton = (Button) findViewById(R.id.btn_watchword_cancel);
		sureButton = (Button) findViewById(R.id.btn_watchword_sure);
		closeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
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
	
	public void showContent(String content){
		// Reads the string through the stored context rather than getContext(). contentText exists
		// only after onCreate, so call this only after the dialog is created.
		contentText.setText(String.format(context.getResources().getString(R.string.watchword_passed_content), content));
	}
	
	@Override
	public void onClick(View view) {
		// No dismissal happens here; the listener receives the clicked view and tells the three
		// buttons apart by its id.
		listener.onClicked(view);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhibo_watchword_passed_dialog);
		initViews();
	}
	
	public interface WatchwordPassedListener{
		public void onClicked(View view);
	}
}
