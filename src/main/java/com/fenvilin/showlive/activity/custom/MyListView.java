/*
 * A ListView that claims touch events from its parent until a move turns out to be more horizontal
 * than vertical, then lets the parent intercept again.
 */
package com.fenvilin.showlive.activity.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    float lastRawX;
    float lastRawY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);

        // A zero lastRawY marks no earlier event, so the first event skips the check. For example,
        // a move with dx 30 and dy 10 hands the gesture back to the parent.
        if (lastRawY != 0) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float changeY = ev.getRawY() - lastRawY;
                float changeX = ev.getRawX() - lastRawX;
                if (Math.abs(changeY) < Math.abs(changeX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        lastRawX = ev.getRawX();
        lastRawY = ev.getRawY();
        return super.onInterceptTouchEvent(ev);
    }

}
