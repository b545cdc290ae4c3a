/*
 * Transparent, frameless loading dialog whose window is given a fixed vertical offset.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenvilin.showlive.R;

public class ProgressDialog extends Dialog {

    private Context context;

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background removes the default dialog frame, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.zhibo_dia_progress);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Applies a y offset of -100 px to the window's position relative to its gravity.
        params.y = -100;
        window.setAttributes(params);
    }
}
