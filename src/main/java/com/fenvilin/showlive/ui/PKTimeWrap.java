/*
 * Runs the PK countdown against a fixed end time on the wall clock, so stopping and then resuming
 * skips the time that passed meanwhile. Each start or resume replaces any running CountDownTimer;
 * reset clears the end time and hides the view.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Locale;

/**
 * The PK countdown, shown as "mm:ss" in place of its stub.
 */
public class PKTimeWrap {
    private final Context context;
    private final ViewStub stub;
    private TextView timeView;
    private CountDownTimer timer;
    private long endTime;

    public PKTimeWrap(Context context, ViewStub stub) {
        this.context = context;
        this.stub = stub;
    }

    private TextView getView() {
        if (timeView == null) {
            ViewGroup parent = (ViewGroup) stub.getParent();
            timeView = new TextView(context);
            parent.addView(timeView, parent.indexOfChild(stub), stub.getLayoutParams());
            parent.removeView(stub);
        }
        return timeView;
    }

    /**
     * seconds is the PK time left.
     */
    public void start(long seconds) {
        // E.g. start(90) at time t ends at t + 90000 ms.
        endTime = System.currentTimeMillis() + seconds * 1000L;
        resume();
    }

    /**
     * Restarts the countdown from what is left of the last start; nothing when it has run out.
     */
    public void resume() {
        // Cancels a running timer first, so two timers never update the view together.
        stop();
        // E.g. stopped after 30 s of a 90 s PK and resumed 20 s later: left is 40000 ms.
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            return;
        }
        getView().setVisibility(View.VISIBLE);
        timer = new CountDownTimer(left, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // timeView is set, since getView() ran before the timer started.
                timeView.setText(formatLeft(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timeView.setText(formatLeft(0L));
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void reset() {
        stop();
        // With endTime 0, left is negative, so resume() does nothing until the next start().
        endTime = 0L;
        if (timeView != null) {
            timeView.setVisibility(View.GONE);
        }
    }

    public void release() {
        reset();
    }

    private static String formatLeft(long millis) {
        // Whole seconds, cut down: 125000 ms gives "02:05" and 59999 ms gives "00:59"; minutes are
        // not capped at 59.
        long totalSeconds = millis / 1000L;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60L, totalSeconds % 60L);
    }
}
