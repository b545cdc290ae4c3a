/*
 * Full-screen dialog that offers third-party login choices and a visitor option. onCreate picks
 * its layout by channel type, and then initViews wires the views. initViews shows or hides the QQ
 * and Weibo rows by the prefix of the channel id. On feature-H channels it also animates the
 * background and adds a close icon. All clickable views share onClick, which shows progressDialog
 * for ids in loginIds, dismisses on visitor, cancel or close, and opens the terms screen when the
 * network is up.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.fragment.ServiceTermsActivity;
import com.fenvilin.showlive.util.ProtecalWrap;
import com.fenvilin.showlive.util.ThreedLoginUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

public class VisitorCoinDialog extends Dialog implements View.OnClickListener {
	private LinearLayout visitorLayout;
	private LinearLayout weixinLoginLayout;
	private LinearLayout qqLoginLayout;
	private LinearLayout weiboLoginLayout;
	private ImageView closeImage;
	private TextView closeText;

	private ProtecalWrap protocalWrap;
	private TextView termsText;
	protected LiveProgressDialog progressDialog;
	/**
	 * View ids that make onClick show the progress dialog; a click whose id is not in this array
	 * skips it.
	 */
	private int[] loginIds = {R.id.zhibo_wei_log , R.id.zhibo_qq_log , R.id.zhibo_weibo_log};

	ThreedLoginUtil loginUtil;

	public VisitorCoinDialog(@NonNull Context context) {
		this(context, R.style.MyDialog2);
	}

	public VisitorCoinDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		// Created in the constructor with source "1", before any view exists, so getLoginUtil
		// returns it even before the dialog is shown.
		loginUtil = new ThreedLoginUtil(context);
		loginUtil.setSource("1");
	}

	/**
	 * 初始化View控件
	 */
	private void initViews() {
		// Runs first so the window is made cancelable on outside touch and resized before the
		// views are looked up.
		setupWindow();
		progressDialog = new LiveProgressDialog(getContext());
		weixinLoginLayout = (LinearLayout) findViewById(R.id.ll_weixin_login);
		qqLoginLayout = (LinearLayout) findViewById(R.id.ll_qq_login);
		weiboLoginLayout = (LinearLayout) findViewById(R.id.ll_weibo_login);
		visitorLayout = (LinearLayout) findViewById(R.id.ll_visitor);
		String code = UtilManager.getInstance().getChannelInfo(getContext()).getChannelId();
		// An empty channel id hides QQ and leaves Weibo as the layout declares it.
		if (!TextUtils.isEmpty(code)) {
			if (code.startsWith("20") || code.startsWith("25")) {
				if (code.startsWith("20") && code.equalsIgnoreCase("29099")) {
					qqLoginLayout.setVisibility(View.GONE);
				} else {
					qqLoginLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// Any other prefix hides QQ and shows Weibo only for ids starting with "28"; for
				// example "2812" hides QQ and shows Weibo, while "1001" hides both.
				qqLoginLayout.setVisibility(View.GONE);
				if (code.startsWith("28")) {
					weiboLoginLayout.setVisibility(View.VISIBLE);
				} else {
					weiboLoginLayout.setVisibility(View.GONE);
				}
			}
		} else {
			qqLoginLayout.setVisibility(View.GONE);
		}
		// Only feature-H channels get the animated background and the close icon; fillAfter keeps
		// the image at the animation's end state, and closeImage stays null on other channels.
		if (ChannelUtil.isChannelFeatureH(getContext())) {
			ImageView bgImage = (ImageView) findViewById(R.id.iv_bg);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.visitor_coid_ani);
			animation.setFillAfter(true);
			bgImage.startAnimation(animation);
			closeImage = (ImageView) findViewById(R.id.visitor_iv_close);
			closeImage.setOnClickListener(this);
		}
		if (visitorLayout != null)
			visitorLayout.setOnClickListener(this);
		weixinLoginLayout.setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
		weiboLoginLayout.setOnClickListener(this);
		weixinLoginLayout.setClickable(true);
		qqLoginLayout.setClickable(true);
		weiboLoginLayout.setClickable(true);
		termsText = findViewById(R.id.tv_terms);
		if (termsText != null) {
			// A Chinese locale hides the bottom agreement bar; other locales show it with an
			// English label on termsText.
			if (MultiLanguageUtil.getInstance().isChinese()) {
				findViewById(R.id.linear_bottom).setVisibility(View.GONE);
			} else {
				findViewById(R.id.linear_bottom).setVisibility(View.VISIBLE);
				termsText.setText(" Registration Agreement");
			}
			protocalWrap = new ProtecalWrap(findViewById(R.id.ll_user_protecal));
			termsText.setOnClickListener(this);
		}
		closeText = findViewById(R.id.tv_close);
		if (closeText != null) {
			closeText.setOnClickListener(this);
		}
	}

	private void setupWindow() {
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attrs = window.getAttributes();
		// Width and height take the full display size in pixels, so the window covers the screen.
		attrs.width = defaultDisplay.getWidth();
		attrs.height = defaultDisplay.getHeight();
		window.setAttributes(attrs);
	}

	public ThreedLoginUtil getLoginUtil() {
		return loginUtil;
	}

	@Override
	public void onClick(View view) {
		boolean isShowProgressDialog = false;
		for(int i : loginIds){
			if(i == view.getId()){
				isShowProgressDialog = true;
			}
		}
		if(isShowProgressDialog){
			progressDialog.show();
		}
		// Ids without a case, such as the three login rows, do nothing further here.
		switch (view.getId()) {
			case R.id.ll_visitor://游客
			case R.id.tv_close://取消
			case R.id.visitor_iv_close://关闭
				dismiss();
				break;
			case R.id.tv_terms:
				// Without a network a toast is shown and the method returns; in both cases the
				// dialog stays open.
				if (!UtilNet.isNetworkAvailable(getContext())) {
					LiveUIUtils.showShortToast(MyApp.application, getContext().getResources().getString(R.string.netword_error));
					return;
				}
				Intent intent = new Intent(getContext(), ServiceTermsActivity.class);
				getContext().startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int channelType = ChannelUtil.getChannelType(getContext());
		// Channel types 3 and 7 use an alternate layout; initViews must come after setContentView
		// because it looks up views in whichever layout was set.
		if(channelType == 3 || channelType == 7){
			setContentView(R.layout.dialog_visitor_coin_wuta);
		} else {
			setContentView(R.layout.dialog_visitor_coin);
		}
		initViews();
	}


}
