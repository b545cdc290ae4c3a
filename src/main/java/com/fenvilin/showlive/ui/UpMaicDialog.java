/*
 * A bottom dialog with two rows that both report clicks to a ChongDialogListener. onCreate clears
 * the window background, inflates the layout, and calls initViews to bind the rows and size the
 * window.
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
import android.widget.LinearLayout;

import com.fenvilin.showlive.R;

import java.util.Timer;
import java.util.TimerTask;

public  class UpMaicDialog  extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Must be set before either row is clicked, since onClick calls it without a null check; the
     * clicked view tells the two rows apart.
     */
    public ChongDialogListener listener;
    private LinearLayout upLayout, cancelLayout;
    private Context context;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    public void onClick(View v) {
        // Both rows route here, so telling them apart is left to the listener.
        listener.onChongClick(v);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Done before setContentView, so only what the layout itself draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.zhibo_upmaic_dialog);
        initViews();
    }

    // 绑定按钮并让弹窗贴底、铺满屏宽
    private void initViews() {
        upLayout = findViewById(R.id.ll_dia_upmai);
        cancelLayout = findViewById(R.id.ll_dia_upcancel);
        upLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        final Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        // The window's default display supplies the full width used below.
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);
    }
    /**
     * 先取消
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels and nulls the task first, then the timer; the null checks make repeat calls
        // no-ops.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Uses the default dialog theme; the caller must also set listener.
     */
    protected UpMaicDialog(Context context) {
        super(context);
    }
    public interface ChongDialogListener {
        void onChongClick(View v);
    }
}
