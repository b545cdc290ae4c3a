/*
 * Makes a ViewPager that takes a gesture from its children once the finger moves more than 10 px
 * horizontally between two consecutive intercept checks. Otherwise it leaves the decision to
 * ViewPager.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class SmoothViewPager extends ViewPager {

    private int lastX = 0;

    public SmoothViewPager(@NonNull Context context) {
        super(context);
    }

    public SmoothViewPager(@NonNull Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() ==  MotionEvent.ACTION_DOWN){
            lastX = (int) event.getX();
            return super.onInterceptTouchEvent(event);
        }

        {int x = (int) event.getX();
        // lastX is refreshed only on small moves, so this measures each step's distance. For
        // example, steady 4 px steps never trigger, while a single 11 px jump does.
        if(Math.abs(x-lastX) > 10) {
            return true;
        }
        lastX = (int) event.getX();
        return super.onInterceptTouchEvent(event);}
    }
}
