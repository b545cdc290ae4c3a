package com.fenvilin.showlive.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvilin.showlive.widget.CustomViewPager;

/**
 * The pager of the follow page and the mic setting dialogs: a CustomViewPager, whose swiping
 * setScanScroll turns on and off.
 */
public class MyViewPager extends CustomViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
