package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenvilin.showlive.R;

/**
 * Shown when a phone call that interrupted the room has ended; its button goes to the listener,
 * which dismisses it (the dismissal reopens the room's audio).
 */
public class PhoneDialog extends Dialog implements View.OnClickListener {
    private final ChongDialogListener listener;

    public PhoneDialog(Context context, int theme, ChongDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_phone_dialog);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_phone_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    public interface ChongDialogListener {
        void onClick(View view);
    }
}
