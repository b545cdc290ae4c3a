/*
 * A ViewPager whose swipe paging can be turned off. When it is off, the pager neither steals
 * touches from its pages nor handles its own, so pages receive every event.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True by default, so paging works until setScanScroll(false) is called.
     */
    private boolean scanScrollEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (scanScrollEnabled) {
            return super.onInterceptTouchEvent(arg0);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short-circuit skips the super call when paging is off, so the pager's drag handling
        // never sees those events.
        return scanScrollEnabled && super.onTouchEvent(ev);
    }

    public void setScanScroll(boolean isEnail) {
        scanScrollEnabled = isEnail;
    }
}
