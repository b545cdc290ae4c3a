/*
 * Dialog for verifying a phone number. The user types a mobile number, requests an SMS code, and
 * then submits the number with the code. onCreate sets the layout and calls initViews, which wires
 * the three clickable views to onClick; onClick dispatches on the view id. A successful submission
 * marks the local user as bound and closes the dialog.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.widget.MyCountTimer;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

public class VerifiedDialog extends Dialog implements View.OnClickListener {

	private EditText phoneInput;
	private EditText codeInput;
	private ImageView closeIcon;
	private Context context;
	private TextView codeButton;
	private Button submitButton;

	/**
	 * Must run after setContentView, because every lookup depends on the inflated layout.
	 */
	private void initViews() {
		codeButton = (TextView) this.findViewById(R.id.btn_zbrz_yan);
		closeIcon = (ImageView) this.findViewById(R.id.iv_close);
		submitButton = (Button) this.findViewById(R.id.btn_yan_commmid);
		phoneInput = (EditText) this.findViewById(R.id.ed_zbrz_phone);
		codeInput = (EditText) this.findViewById(R.id.ed_zbrz_sms);
		codeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		closeIcon.setOnClickListener(this);

		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Shifts the window 100 px up from its default position.
		lp.y = -100;
		window.setAttributes(lp);
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * Protected, so only classes in this package or subclasses can create it.
	 */
	protected VerifiedDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:

			this.dismiss();
			break;
		case R.id.btn_zbrz_yan:
			String phone = phoneInput.getText().toString();
			// An invalid number only shows a toast; no countdown starts and no code is requested.
			if (!PhoneUtils.isMobileNumber(phone)) {
				LiveUIUtils.showShortToast(MyApp.application, getContext().
						getString(R.string.please_input_correct_phone));
				return;
			}

			// The countdown starts before the request, so the code button is occupied immediately
			// rather than after the network replies.
			final MyCountTimer timer = new MyCountTimer(codeButton, true,
					0xffd83dff, 0xff969696);
			timer.start();

			// Created on the click thread, which lets the failure callback restore the button on
			// that thread.
			final Handler handler = new Handler();
			SignInOut.getInstance().sendVerifyCodeType5(phone,
					getContext(), new SignInOut.IonGetVeryfyListner() {

						@Override
						public void onFailed() {
							// On failure, stops the countdown and restores the button's enabled
							// state, text and grey colour.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									timer.cancel();

									codeButton.setEnabled(true);
									codeButton
											.setText(context.getString(R.string.yan));
									codeButton.setTextColor(context.
											getResources().
											getColor(R.color.weak_gray));
								}
							}, 1);
						}
					});

			break;
		case R.id.btn_yan_commmid:
			// Both checks must pass before anything is sent. The code is checked only once the
			// number is valid, so at most one toast appears per tap.
			boolean cfirm = true;
			String phone1 = phoneInput.getText().toString();
			if (!PhoneUtils.isMobileNumber(phone1)) {
				LiveUIUtils.showShortToast(MyApp.application,
						context.getString(R.string.please_input_correct_phone));
				cfirm = false;
			} else {
				if (codeInput.getText().toString().length() == 0) {
					LiveUIUtils.showShortToast(MyApp.application,
							context.getString(R.string.yan_kong1));
					cfirm = false;
				}
			}
			if (cfirm) {
				String code = codeInput.getText().toString();
				IHttpClient.Params params = new IHttpClient.Params();
				params.add("reg_mac", Contants.getMac());
				params.add("token", AppKernelManager.localUser.getToken());
				params.add("user_id", String.valueOf(
						AppKernelManager.localUser.getAiUserId()));
				params.add("user_mobile", phone1);
				params.add("vcode", code);
				// Country and language codes are sent only when channel feature E applies.
				if (ChannelUtil.isChannelFeatureE(context)) {
					params.add("country_code",
							MultiLanguageUtil.getInstance().getCountryCode());
					params.add("language_code",
							MultiLanguageUtil.getInstance().getLocaleTag());
				}
				String url = "https://api.service.example/"
						+ "userinfo/realinfo/index.html";
				Contants.request(context, url, params, true,
						new Contants.IUrlLisnter() {

							@Override
							public void onSuc(boolean success, String data,
											  String message) {
								UtilLog.e("user", data);

								// A reply without success shows a failure toast and leaves the
								// dialog open for another try.
								if (success) {
									AppKernelManager.localUser
											.setBang(true);
									LiveUIUtils.showShortToast(
											MyApp.application,
											context.getString(R.string.rz_suc));
									dismiss();
								} else {

									LiveUIUtils.showShortToast(
											MyApp.application,
											context.getString(R.string.rz_los));
								}
							}

							@Override
							public void onFailed(String error) {
								// A request failure is only logged; the dialog stays open with no
								// message to the user.
								UtilLog.e("user", error);

							}
						});
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the default window background so only the layout's own content is visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.zhibo_zbrz_layout);
		this.initViews();

	}
}
