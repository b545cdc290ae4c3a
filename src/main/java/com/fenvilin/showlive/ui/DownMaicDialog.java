/*
 * Shows a full-width dialog at the bottom of the screen with a confirm and a cancel option for
 * stepping down from the mic, and hands each tap to an outside listener. onCreate makes the window
 * background transparent, sets the layout, then wires the views and the window.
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

import com.fenvilin.showlive.R;

/**
 * 主播或观众下麦dialog
 * 
 */
public class DownMaicDialog extends Dialog implements View.OnClickListener {

    // 确定取消选项的布局
    private LinearLayout downLayout, cancelLayout;
    private Context context;

    protected DownMaicDialog() {
        super(null);
    }

    /**
     * Must be set before the first tap, because onClick calls it without a null check.
     */
    public ChongDialogListener listener;

    public interface ChongDialogListener {
        void onAction(View view);
    }

    /**
     * Runs from onCreate after setContentView, because the views only exist then. The display is
     * taken from the dialog's own window manager.
     */
    private void initViews() {
        // 初始化视图
        downLayout = (LinearLayout) findViewById(R.id.ll_dia_downmai);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_dia_downcancel);
        downLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        // 获取屏幕
        Display d = window.getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为全屏
        window.setAttributes(p); // 设置生效

    }

    @Override
    public void onClick(View arg0) {
        // Passes the tapped view on, so the listener tells confirm from cancel by its id.
        listener.onAction(arg0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is cleared before the layout is applied, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.zhibo_downmaic_dialog);
        initViews();
    }

}
