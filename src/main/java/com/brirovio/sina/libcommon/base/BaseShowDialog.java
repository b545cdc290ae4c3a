/*
 * Template dialog: subclasses give the layout and may override gravity, the cancel rules and the
 * two init hooks, which onCreate reads in a fixed order when the dialog is first created.
 */
package com.brirovio.sina.libcommon.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the small layout dialogs: shows getLayoutId() at getGravity(), full width, on a
 * transparent window, then runs initViews and initView.
 */
public abstract class BaseShowDialog extends Dialog {

    public BaseShowDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initView() {
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            // The transparent background replaces the theme's framed dialog background, so only
            // the layout itself is drawn, stretched to full width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(getGravity());
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(canceledOnTouchOutside());
        // Both hooks run after the content view is set, so findViewById works in them; initViews
        // runs before initView.
        initViews();
        initView();
    }
}
