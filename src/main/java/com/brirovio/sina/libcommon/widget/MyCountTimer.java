/*
 * Runs a fixed 60-second countdown that ticks about once a second and drives a single TextView.
 * While counting, it disables the view and shows the remaining seconds; on finish, it re-enables
 * the view and shows a string resource chosen by the constructor. Optional tick and finish colors
 * are applied only when they are non-zero.
 */
package com.brirovio.sina.libcommon.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;

public class MyCountTimer extends CountDownTimer {

    private TextView textView;
    private int finishColor;
    private int tickColor;
    /**
     * String resource id shown on finish. The two-argument constructor with false uses the default
     * text.
     */
    private int finishText;

    public MyCountTimer(TextView textView) {
        // 60 000 ms in total with a 1000 ms interval, so onTick fires roughly once per second.
        super(60 * 1000, 1000);
        this.textView = textView;
        finishText = R.string.txt_getMsgCode_validate;
    }

    public MyCountTimer(TextView textView, int finishColor, int tickColor) {
        this(textView);
        this.finishColor = finishColor;
        this.tickColor = tickColor;
    }

    public MyCountTimer(TextView textView, int finishText, int finishColor, int tickColor) {
        this(textView);
        this.finishColor = finishColor;
        this.tickColor = tickColor;
        // Runs after this(textView) has set the default text, so the caller's resource id replaces
        // it.
        this.finishText = finishText;
    }

    public MyCountTimer(TextView textView, boolean isSurewAround) {
        super(60 * 1000, 1000);
        this.textView = textView;
        if (isSurewAround) {
            finishText = R.string.txt_getMsgCode_validate2;
        } else {
            finishText = R.string.txt_getMsgCode_validate;
        }
    }

    public MyCountTimer(TextView textView, boolean isSurewAround, int finishColor, int tickColor) {
        this(textView, isSurewAround);
        this.finishColor = finishColor;
        this.tickColor = tickColor;
    }

    @Override
    public void onFinish() {
        // A color of 0, which is the value left by the constructors that take no colors, keeps the
        // current text color.
        if (finishColor != 0) {
            textView.setTextColor((finishColor));
        }

        textView.setText(finishText);
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tickColor != 0) {
            textView.setTextColor((tickColor));
        }

        textView.setEnabled(false);
        // Integer division truncates, so 59 400 ms left shows "59s".
        textView.setText(millisUntilFinished / 1000 + ("s"));
    }

}
