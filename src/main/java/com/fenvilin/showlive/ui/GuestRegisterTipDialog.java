/*
 * Prompts a guest to register or log in, showing title and tip text and login rows whose
 * visibility depends on the app's channel id. Callers set the title, the tip content and the
 * detail-tip flag, then show the dialog. onCreate builds the login helper and progress dialog and
 * calls setupViews, which applies those values, picks login rows and sizes the window. Tapping the
 * phone row opens ZhiboLoginActivity for a result and closes the dialog.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.ZhiboLoginActivity;
import com.fenvilin.showlive.util.ProtecalWrap;
import com.fenvilin.showlive.util.ThreedLoginUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

public class GuestRegisterTipDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = GuestRegisterTipDialog.class.getSimpleName();
    ThreedLoginUtil loginUtil;
    protected LiveProgressDialog progressDialog;

    /**
     * Ids that make onClick show the progress dialog; each is compared with the clicked view's id.
     */
    private int[] loginButtonIds = new int[]{R.id.zhibo_wei_log, R.id.zhibo_qq_log, R.id.zhibo_weibo_log};
    /**
     * Cast to Activity in several places, so the dialog must be built with an Activity context.
     */
    private Context context;
    private TextView tipContentText;
    private TextView titleText;
    private TextView detailTipText;
    private LinearLayout visitorContent;
    private ProtecalWrap protocol;
    private String tipContent;
    private String title;
    private boolean useDetailTip;

    public static interface OnDismissListener {
        void dismiss();
    }

    private OnDismissListener dismissListener;

    public GuestRegisterTipDialog(@NonNull Context context) {
        super(context, R.style.MyDialog2);
        this.context = context;
    }

    public static GuestRegisterTipDialog create(Context context) {
        return new GuestRegisterTipDialog(context);
    }

    private void setupViews() {

        tipContentText = (TextView) findViewById(R.id.tv_tip_content);
        titleText = (TextView) findViewById(R.id.tv_title);
        detailTipText = (TextView) findViewById(R.id.tv_tip_content1);
        visitorContent = (LinearLayout) findViewById(R.id.ll_visitor_content);

        // Exactly one of the two is shown: true shows only the detail text, and false shows only
        // the visitor block.
        if (useDetailTip) {
            detailTipText.setVisibility(View.VISIBLE);
            visitorContent.setVisibility(View.GONE);
        } else {
            detailTipText.setVisibility(View.GONE);
            visitorContent.setVisibility(View.VISIBLE);
        }

        // Empty or null values leave the layout's default text in place.
        if (!TextUtils.isEmpty(tipContent)) {
            tipContentText.setText(tipContent);
        }

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }


        // Ids starting with 20 or 25 take the first branch, which hides the QQ row only when the
        // id starts with 20 and equals "29099". Other non-empty ids hide QQ and show Weibo only
        // when they start with 28, e.g. "2805" shows Weibo and "3001" hides both. An empty id
        // hides QQ only.
        String recode = UtilManager.getInstance().getChannelInfo(context).getChannelId();
        if (!TextUtils.isEmpty(recode)) {

            if (recode.startsWith("20") || recode.startsWith("25")) {

                if (recode.startsWith("20") && recode.equalsIgnoreCase("29099")) {

                    findViewById(R.id.ll_qq_login).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_qq_login).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.ll_qq_login).setVisibility(View.GONE);

                if (recode.startsWith("28")) {
                    findViewById(R.id.ll_weibo_login).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_weibo_login).setVisibility(View.GONE);
                }
            }
        } else {
            findViewById(R.id.ll_qq_login).setVisibility(View.GONE);
        }

        protocol = new ProtecalWrap(findViewById(R.id.ll_user_protecal));

        // Listeners are bound after the visibility choices, so hidden rows still carry one.
        findViewById(R.id.ll_weixin_login).setOnClickListener(this);
        findViewById(R.id.ll_qq_login).setOnClickListener(this);
        findViewById(R.id.ll_phone_login).setOnClickListener(this);
        findViewById(R.id.ll_weibo_login).setOnClickListener(this);
        // Repeats the tip and visibility steps only when isShowing() reports true at this point.
        if (isDialogShowing()) {
            if (useDetailTip) {
                detailTipText.setVisibility(View.VISIBLE);
                visitorContent.setVisibility(View.GONE);
            } else {
                detailTipText.setVisibility(View.GONE);
                visitorContent.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(tipContent)) {
                tipContentText.setText(tipContent);
            }

            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // Width from the activity's default display makes the centred dialog span the screen.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(p); // 设置生效

    }

    public ThreedLoginUtil getLoginUtil() {
        return loginUtil;
    }

    public boolean isDialogShowing() {
        return this.isShowing();
    }

    public void setTipContent(String content) {
        this.tipContent = content;

    }

    public void setTitleText(String title) {
        this.title = title;

    }

    public void setUseDetailTip(boolean use) {
        this.useDetailTip = use;
    }

    /**
     * Both arguments are ignored; the dialog is shown only when it is not already visible, so
     * repeated calls do nothing.
     */
    public void showDialog(FragmentManager fragmentManager, String tag) {

        if (!GuestRegisterTipDialog.this.isDialogShowing())
            super.show();

    }

    @Override
    public void onClick(View v) {
        // Records whether the clicked id is in loginButtonIds; a match shows the progress dialog
        // made in onCreate.
        boolean is = false;
        for (int id : loginButtonIds) {
            if (id == v.getId()) {
                is = true;
            }
        }
        if (is)
            progressDialog.show();

        if (v.getId() == R.id.ll_phone_login) {
            Intent intent = new Intent(this.getContext(), ZhiboLoginActivity.class);
            // Request code 102 identifies this phone-login result when it returns to the activity;
            // the new screen slides in from the right.
            LiveUIUtils.startActivityForResultWithAnim((Activity) context, 102, intent, R.anim.slide_from_right, R.anim.slide_to_left);
            dismiss();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because setupViews finds every view in it; the login helper is
        // tagged with source "2" before use.
        setContentView(R.layout.dialog_guest_register_tip);
        loginUtil = new ThreedLoginUtil((Activity) context);
        loginUtil.setSource("2");
        progressDialog = new LiveProgressDialog((Activity) context);

        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Before registering the new listener, notifies dismissListener if one is held; this happens
     * on each call, not on dismissal.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        super.setOnDismissListener(listener);
    }
}
