/*
 * Asks whether to keep broadcasting once the stream has run past a time limit. showCheck stores
 * the limit, the seconds left and the listener, then shows the dialog; initView renders the
 * message and starts a one-second tick on its own handler. Each tick counts down and redraws, and
 * once the count drops below zero the listener gets false and the dialog closes. A button click
 * reports confirm or cancel, and dismissal removes the pending ticks.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;

public class TimeCheckDialog extends BaseShowDialog implements View.OnClickListener, Runnable, DialogInterface.OnDismissListener {

    TextView countdownText;
    /**
     * The minute count is limitSeconds / 60 in integer division, so 3599 seconds shows as 59.
     */
    String minuteMessageFormat = "亲，已开播时间超过%d分钟了，是要继续直播么？（如果不确定，";
    String countdownFormat = "%ds后将自动取消直播）";
    private Handler handler;
    private int limitSeconds;
    private int remainingSeconds;
    private ICheckResult resultListener;

    public TimeCheckDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_time_checking;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);

        countdownText = (TextView) findViewById(R.id.message);
        updateCountdown();

        handler = new Handler();
        handler.postDelayed(this, 1000);

        setOnDismissListener(this);

    }

    private void updateCountdown() {

        // Runs when the count has gone past zero, e.g. on the tick after 0, and reports the same
        // result as cancel.
        if (remainingSeconds < 0) {
            if (resultListener != null) {
                resultListener.onCheckResult(false);
            }
            dismiss();
        }


        String message = String.format(minuteMessageFormat, limitSeconds / 60) +
                String.format(countdownFormat, remainingSeconds);
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#604FFF"));

        // The colour span covers only the seconds number, which starts right after the formatted
        // first part: with limit 3600 and 30 seconds left, only "30" is coloured.
        String minuteStr = String.format(minuteMessageFormat, limitSeconds / 60);
        String secondStr = "" + remainingSeconds;
        int secondStart = minuteStr.length();
        ssb.setSpan(span, secondStart, secondStart + secondStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countdownText.setText(ssb);
    }

    public void showCheck(int limitSeconds, int remainingSeconds, ICheckResult resultListener) {
        this.limitSeconds = limitSeconds;
        this.remainingSeconds = remainingSeconds;
        this.resultListener = resultListener;

        show();
    }

    @Override
    public void onClick(View v) {
        // Any click other than the confirm button, including cancel, reports false.
        boolean confirmed = v.getId() == R.id.confirm_btn;
        if (resultListener != null) {
            resultListener.onCheckResult(confirmed);
        }

        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the countdown so that no tick fires after the dialog closes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void run() {
        remainingSeconds--;
        updateCountdown();
        handler.postDelayed(this, 1000);
    }

    public interface ICheckResult {
        void onCheckResult(boolean confirmed);
    }
}
