package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenvilin.showlive.R;

/**
 * A text shown like a toast, in a dialog that closes itself after two seconds.
 */
public class ToastTextDialog extends Dialog {
    private static final long SHOW_TIME = 2000;
    private final TextView textView;

    public ToastTextDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.zhibo_custom_toast);
        textView = findViewById(R.id.tvTextToast);
        setCanceledOnTouchOutside(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void show() {
        super.show();
        textView.postDelayed(this::dismiss, SHOW_TIME);
    }
}
