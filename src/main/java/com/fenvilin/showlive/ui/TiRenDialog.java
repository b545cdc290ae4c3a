/*
 * Shows a full-width report dialog pinned to the top of the screen, where the user picks one of
 * six preset reasons or an "other" row with free text, then confirms. onCreate inflates the layout
 * once and calls setupViews, which wires every listener and preselects the first reason.
 * selectReason and the text watcher keep selectedReason and reportText current, and the confirm
 * button reads both. Confirming checks text length, a non-empty reason and lackPower, then sends
 * targetId and the reason through the JNI adapter for report types 36 or 15 only, and dismisses.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.util.RedPacketUtil;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

public class TiRenDialog extends Dialog {
	private LinearLayout contentView;
	private Context context;
	private int selectedIndex = 0;
	private String selectedReason = "";
	private String reportText = "";
	private String[] reasonTexts;
	private View[] reasonItems;
	// 被举报人ID
	long targetId;
	//是否余额不足
	boolean lackPower;
	//举报类型
	int reportType;
	

	public TiRenDialog(Context context,long targetId,boolean lackPower,int reportType) {
		// The dialog takes the full-screen style; the window gravity, animation and width are set
		// later in setupViews.
		super(context, R.style.FullScreenDialog);
		this.context = context;
		this.targetId = targetId;
		this.lackPower = lackPower;
		this.reportType = reportType;
	}


	/**
	 * Needs contentView to be set as the content view first, because some lookups below go through
	 * the dialog's own findViewById.
	 */
	private void setupViews() {
		setCanceledOnTouchOutside(true);
		// Holds six entries, matching the first six of the seven selection icons; the seventh,
		// "other", never reads this array.
		reasonTexts = new String[] {
			context.getString(R.string.jubao1),
			context.getString(R.string.jubao2),
			context.getString(R.string.jubao3),
			context.getString(R.string.jubao4),
			context.getString(R.string.jubao5),
			context.getString(R.string.jubao6)
		};
		RelativeLayout rl1 = (RelativeLayout) contentView.findViewById(R.id.rl_1);
		RelativeLayout rl2 = (RelativeLayout) contentView.findViewById(R.id.rl_2);
		RelativeLayout rl3 = (RelativeLayout) contentView.findViewById(R.id.rl_3);
		RelativeLayout rl4 = (RelativeLayout) contentView.findViewById(R.id.rl_4);
		RelativeLayout rl5 = (RelativeLayout) contentView.findViewById(R.id.rl_5);
		RelativeLayout rl6 = (RelativeLayout) contentView.findViewById(R.id.rl_6);
		RelativeLayout rlOther = (RelativeLayout) contentView.findViewById(R.id.rlOther);
		// 原因选中图标
		ImageView iv1 = (ImageView) contentView.findViewById(R.id.imageView11);
		ImageView iv2 = (ImageView) contentView.findViewById(R.id.imageView12);
		ImageView iv3 = (ImageView) contentView.findViewById(R.id.imageView13);
		ImageView iv4 = (ImageView) contentView.findViewById(R.id.imageView14);
		ImageView iv5 = (ImageView) contentView.findViewById(R.id.imageView15);
		ImageView iv6 = (ImageView) contentView.findViewById(R.id.imageView16);
		ImageView ivOther = (ImageView) contentView.findViewById(R.id.imageView17);

		((TextView)contentView.findViewById(R.id.tv_guanzhu_title)).setText(R.string.reason);
		((TextView)contentView.findViewById(R.id.tv_b)).setText(R.string.choose_reason);
		final EditText editText = (EditText) contentView.findViewById(R.id.et_report);
		final TextView tv_count = (TextView) contentView.findViewById(R.id.tv_count);

		// 存储到数组中
		reasonItems = new View[] { iv1, iv2, iv3, iv4, iv5, iv6, ivOther };

		rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(0);
			}
		});

		rl2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(1);
			}
		});

		rl3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(2);
			}
		});

		rl4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(3);
			}
		});

		rl5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(4);
			}
		});

		rl6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(5);
			}
		});

		editText.clearFocus();
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(6);
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the typed character count followed by a localized suffix, e.g. "12" plus
				// the suffix string.
				tv_count.setText(editText.getText().length() + context.getString(R.string.zishu));
				reportText = editText.getText().toString();
			}
		});

		rlOther.setOnClickListener(new TiRenInputClickListener(this, editText));
		// Preselects reason 0, so selectedReason starts non-empty and the empty-reason check on
		// confirm can only fail once "other" is chosen with no text.
		rl1.performClick();
		((TextView) findViewById(R.id.tv_gov_report)).setVisibility(View.GONE);
		ImageView dimiss = (ImageView) findViewById(R.id.tv_dimiss);
		Button tv_guanzhu_po = (Button) contentView.findViewById(R.id.tv_report_view);
		tv_guanzhu_po.setText(R.string.faxiaoxi_ok);

		tv_guanzhu_po.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rejects more than 40 characters even when a preset reason is selected and the
				// text would not be sent.
				if (editText.getText().length() > 40) {
					LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.jubao_long));
					return;
				}
				if (selectedReason.isEmpty() && reportText.isEmpty()) {
					LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.jubao7));
					return;
				}
                // Without enough balance the dialog shows a toast and closes without sending
                // anything.
                if (lackPower){
                    RedPacketUtil.showToast(context.getString(R.string.not_enough_power),context);
                    dismiss();
                    return;
                }
				// A preset reason wins over typed text; typed text is used only when "other"
				// cleared selectedReason.
				String reason = selectedReason.isEmpty() ? reportText : selectedReason;
				// Any reportType other than 36 or 15 sends nothing but still dismisses.
				if (reportType == 36){
					LogicCenter.getInstance().getJniAdapter().manageUserSecondary(targetId, (byte)36, 0, reason);
				}else if(reportType == 15){
					LogicCenter.getInstance().getJniAdapter().manageUserSecondary(targetId, (byte)15, 0, reason);
				}
				dismiss();
			}
		});

		dimiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		dialogWindow.setWindowAnimations(R.style.mystyle);//设置窗口弹出动画
		// Casting the context to Activity means the dialog must be built with an Activity context.
		Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialogWindow.setAttributes(p);

	}
	/**
	 * The view argument is not read; this marks "other" as selected and moves focus to the text
	 * field.
	 */
	private void focusInput(EditText editText,View v) {
		selectReason(6);
		editText.requestFocus();
	}

	public void onInputClick(EditText editText, View v) {
		focusInput(editText, v);
	}

	// 选择原因的方法
	public void selectReason(int index) {
		for (int i = 0; i < reasonItems.length; i++) {
			if (i == index) {
				reasonItems[i].setSelected(true);
				selectedReason = i == (reasonItems.length - 1) ? "" : reasonTexts[i];

			} else {
				reasonItems[i].setSelected(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the inflated layout if onCreate runs again, rather than inflating a second copy.
		if (contentView ==null){
			contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.zhibo_pop_tiren, null);
		}
		setContentView(contentView);
		setupViews();
	}
}
