/*
 * Runs a full-width dialog pinned to the top of the screen where the user picks one of four
 * message categories, types up to 100 characters and sends the text as a system-note request to
 * one user. The constructor inflates the layout once. Each showForUser call stores the recipient,
 * rebuilds view references and listeners, and resets the category and text before showing. A text
 * watcher copies the field into content and updates the counter, and the send button checks
 * length, text and category before serializing the request with Gson and passing it to the JNI
 * adapter.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.crs.req.CRSSendSysNoteRQ;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;

/**
 * 
 * 自定义消息弹窗
 * 
 */
public class CustomizedMSGDialog extends Dialog {

    /**
     * Used for string lookups and cast to Activity in initViews to read the display, so the dialog
     * must be built with an Activity context.
     */
    private Context context;
    private LinearLayout contentView;

    private RelativeLayout tabLayout1;
    private RelativeLayout tabLayout2;
    private RelativeLayout tabLayout3;
    private RelativeLayout tabLayout4;
    private ImageView tabIcon1;
    private ImageView tabIcon2;
    private ImageView tabIcon3;
    private ImageView tabIcon4;

    private EditText reportEditText;
    private TextView countText;
    private ImageView dismissView;
    private Button reportButton;

    /**
     * Recipient of the message, set by showForUser; a value of zero or less makes the send button
     * show a retry toast instead of sending.
     */
    private long userId;

    /**
     * Copy of the edit text that the text watcher keeps current; the send button refuses to send
     * while it is empty.
     */
    private String content = "";
    /**
     * Category code written by selectTab; the send button accepts only 0 to 3.
     */
    private int type = 0;
    private Gson gson;
    /**
     * Kept so the watcher from an earlier showForUser can be removed before a new one is added;
     * otherwise every show would stack another watcher.
     */
    private TextWatcher reportWatcher;

    public CustomizedMSGDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        if (contentView == null) {
            contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.zhibo_pop_faxiaoxi,
                    null);
        }
        setContentView(contentView);
        gson = new Gson();
    }

    private void initViews() {
        this.setCanceledOnTouchOutside(true);
        // 初始化视图
        tabLayout1 = (RelativeLayout) contentView.findViewById(R.id.xiaoxi_rl_1);
        tabLayout2 = (RelativeLayout) contentView.findViewById(R.id.xiaoxi_rl_2);
        tabLayout3 = (RelativeLayout) contentView.findViewById(R.id.xiaoxi_rl_3);
        tabLayout4 = (RelativeLayout) contentView.findViewById(R.id.xiaoxi_rl_4);
        tabIcon1 = (ImageView) contentView.findViewById(R.id.xiaoxi_imageView1);
        tabIcon2 = (ImageView) contentView.findViewById(R.id.xiaoxi_imageView2);
        tabIcon3 = (ImageView) contentView.findViewById(R.id.xiaoxi_imageView3);
        tabIcon4 = (ImageView) contentView.findViewById(R.id.xiaoxi_imageView4);

        reportEditText = (EditText) contentView.findViewById(R.id.et_report);
        countText = (TextView) contentView.findViewById(R.id.tv_count);
        dismissView = (ImageView) contentView.findViewById(R.id.tv_dimiss);
        reportButton = (Button) contentView.findViewById(R.id.tv_report_view);

        // Array order must match the tab indexes 0 to 3 used by the click listeners and selectTab.
        tabViews = new View[] { tabIcon1, tabIcon2, tabIcon3, tabIcon4 };

        bindListeners();

        // Every show starts on the first tab, which maps to category 1.
        selectTab(0);
        // The watcher is already attached here, so clearing the text also resets content to empty
        // and the counter to 0.
        reportEditText.setText("");

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        // 获取屏幕
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为全屏
        dialogWindow.setAttributes(p); // 设置生效

    }

    private void bindListeners() {

        tabLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        tabLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        tabLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
        tabLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3);
            }
        });

        // This runs on every showForUser while the edit text persists, so the previous watcher is
        // detached first.
        if (reportWatcher != null) {
            reportEditText.removeTextChangedListener(reportWatcher);
        }
        reportWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Shows the current length followed by a fixed suffix string; for example, 12
                // characters give "12" plus the suffix.
                countText.setText(reportEditText.getText().length()
                        + context.getString(R.string.zishu_100));
                content = reportEditText.getText().toString();
            }
        };
        reportEditText.addTextChangedListener(reportWatcher);

        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomizedMSGDialog.this != null
                        && CustomizedMSGDialog.this.isShowing()) {
                    CustomizedMSGDialog.this.dismiss();
                }
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is checked first, so 101 or more characters are refused even when a
                // category is set; exactly 100 passes.
                if (reportEditText.getText().length() > 100) {
                    LiveUIUtils.showShortToast(MyApp.application,
                            context.getString(R.string.faxiaoxi_long));
                } else if (TextUtils.isEmpty(content) || type < 0 || type > 3) {
                    LiveUIUtils.showShortToast(MyApp.application,
                            context.getString(R.string.faxiaoxi_shuru));
                } else {
                    if (CustomizedMSGDialog.this == null
                            || !CustomizedMSGDialog.this.isShowing()) {
                        return;
                    }
                    // The request takes an array of recipients, and here it holds just the one
                    // stored user.
                    long[] userIds = new long[] { userId };
                    // Builds the request from the constant 8, the category, the typed text, the
                    // recipients and the local user's id.
                    CRSSendSysNoteRQ model = new CRSSendSysNoteRQ(8, type,
                            reportEditText.getText().toString(), userIds, AppKernelManager.localUser.getAiUserId());
                    // A missing recipient shows a retry toast instead of sending, and in both
                    // branches the dialog is dismissed afterwards.
                    if (userId > 0) {
                        UtilLog.e("rqString", gson.toJson(model));
                        // The same JSON that was logged is built again and sent under the
                        // request's message code.
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(CRSSendSysNoteRQ.CRS_MSG,
                                gson.toJson(model));
                    } else {
                        LiveUIUtils.showShortToast(MyApp.application,
                                context.getString(R.string.op_exception_retry));
                    }
                    CustomizedMSGDialog.this.dismiss();
                }
            }
        });

    }

    private View tabViews[];

    /**
     * Marks only the icon at index as selected, then maps the index to a category: 0 gives 1, 1
     * gives 0, and 2 or 3 keep their value. Any index outside 0 to 3 deselects all icons and
     * stores that index as the type, and the send check then refuses it.
     */
    public void selectTab(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            if (i == index) {
                tabViews[i].setSelected(true);
            } else {
                tabViews[i].setSelected(false);
            }
        }

        if (index == 0) {
            type = 1;
        }else if(index == 1){
            type = 0;
        }else{
            type = index;
        }
    }

    /**
     * Stores the recipient before initViews and show, because the send listener reads userId when
     * tapped; calling show() alone leaves the listeners unbound.
     */
    public void showForUser(long userId) {
        this.userId = userId;
        initViews();
        show();
    }
}
