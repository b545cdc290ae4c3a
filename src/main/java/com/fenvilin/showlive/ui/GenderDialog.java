/*
 * Shows a full-width gender choice dialog at the bottom of the screen with male, female and cancel
 * options, and forwards each tap to the listener given to the constructor. onCreate picks one of
 * two layouts by channel type, then wires the views and the window.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

/**
 * 选择性别
 *
 */
public class GenderDialog extends Dialog implements View.OnClickListener {

    // 确定取消选项的布局
    private LinearLayout genderLayout;
    private TextView maleText, femaleText, cancelText;
    /**
     * initViews casts this to Activity to read the display, so it must be an Activity context.
     */
    private Context context;

    public GenderDialog(Context context, int theme, GenderListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    public GenderListener listener;

    public interface GenderListener {
        void onAction(View view);
    }

    private void initViews() {
        // 初始化视图
        genderLayout = (LinearLayout) findViewById(R.id.ll_gender);
        maleText = (TextView) findViewById(R.id.tv_gender_nan);
        femaleText = (TextView) findViewById(R.id.tv_gender_nv);
        cancelText = (TextView) findViewById(R.id.tv_gender_cancel);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        // 获取屏幕
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为全屏
        window.setAttributes(p); // 设置生效

    }

    @Override
    public void onClick(View arg0) {
        // The listener tells the three options apart by the tapped view's id.
        listener.onAction(arg0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sour = ChannelUtil.getChannelType(getContext());
        // 渠道号为 7 时使用 wuta 布局
        int layout = 0;
        // Every channel value other than 7 falls back to the default layout.
        if (sour == 7) {
            layout = R.layout.gender_dialog_wuta;
        } else {
            layout = R.layout.gender_dialog;
        }
        // The views exist only after setContentView, so initViews must follow it.
        setContentView(layout);
        initViews();
    }

}
