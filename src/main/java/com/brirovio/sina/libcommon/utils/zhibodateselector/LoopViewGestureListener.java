/*
 * Turns touch gestures on a LoopView into scroll control: a touch-down cancels the view's running
 * timer, if any, and a fling hands the vertical velocity to the view.
 */
package com.brirovio.sina.libcommon.utils.zhibodateselector;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Timer;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopView) {
        super();
        this.loopView = loopView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        Timer timer = this.loopView.timer;
        if(timer != null) {
            timer.cancel();
        }

        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only vertical velocity is passed on, so horizontal fling speed has no effect.
        this.loopView.fling(velocityY);
        return true;
    }
}
