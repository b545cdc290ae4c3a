package com.fenvilin.showlive.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class DanmuTypePopupwind$2 implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i("DanmuTouch", "onTouch : ");
        // Only logs the touch. Returning false leaves the event to normal handling.
        return false;
    }
}
