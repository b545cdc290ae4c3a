/*
 * Makes a ViewPager that records where each touch starts. On a move that is more horizontal than
 * vertical, it asks its parent again to allow interception, but only while unlocked. Every event
 * then goes through the normal ViewPager dispatch.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class RoomScrollPager extends ViewPager {

    private float downX, downY;
    private boolean locked = true;

    public RoomScrollPager(@NonNull Context context) {
        super(context);
    }

    public RoomScrollPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float dx = moveX - downX;
                float dy = moveY - downY;
                // The comparison uses total travel since the down event. For example, dx=30,
                // dy=-10 counts as horizontal; an equal split does not.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (!locked) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
