/*
 * Bottom sheet with three rows, banLayout, kickLayout and cancelLayout. Every row click is handed
 * unchanged to listener, which decides what each view id means.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenvilin.showlive.R;

public class GuanLiDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private Context context;
    private LinearLayout banLayout;
    private LinearLayout kickLayout;
    private LinearLayout cancelLayout;
    /**
     * Must be assigned before any row is clicked, because onClick calls it without a null check;
     * callers tell the rows apart by the view id they receive.
     */
    public GuanLiDialogListener listener;

    protected GuanLiDialog(Context context) {
        super(context);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public interface GuanLiDialogListener {
        void onItemClick(View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background is set before the layout, so only the layout's own
        // drawing shows behind the rows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.zhibo_guanli_dialog);
        // Views and window settings are applied here, on first show, because findViewById needs
        // the layout set just above.
        initViews();
    }

    private void initViews() {
        banLayout = (LinearLayout) findViewById(R.id.ll_jinyan);
        kickLayout = (LinearLayout) findViewById(R.id.ll_tiren);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_guanli_cancel);
        banLayout.setOnClickListener(this);
        kickLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        Display d = window.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Width comes from the default display, so the sheet spans the screen; height keeps the
        // value already in the attributes.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(p); // 设置生效

    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v);
    }

}
