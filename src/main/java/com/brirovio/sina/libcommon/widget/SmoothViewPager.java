/*
 * Makes the pager take over a gesture early. After the down, a move of more than 10 px sideways or
 * 30 px vertically from the stored point is intercepted; otherwise the base ViewPager decides.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class SmoothViewPager extends ViewPager {

    public SmoothViewPager(@NonNull Context context) {
        super(context);
    }

    public SmoothViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private int lastX = 0;
    private int lastY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {   //记录手指按下时的坐标
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();
        }else{
            int moveX = (int) ev.getX()-lastX;
            int moveY = (int) ev.getY()-lastY;
            if(Math.abs(moveX)>10 || Math.abs(moveY)>30){
                return true;
            }else{
                // Only x follows small moves, so the horizontal test compares against the last
                // step while the vertical test still measures from the down point.
                lastX = (int) ev.getX();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
