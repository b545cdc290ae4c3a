/*
 * Draws one dot per ViewPager page, centred in the view, with the current page in white and the
 * others in translucent white. It redraws whenever the pager reports a newly selected page, and
 * attaching a new pager first removes the listener from the old one.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Dots under a ViewPager, one per page, the current one filled. With hideSingle a single page
 * shows no dot.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private boolean hideSingle;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, boolean hideSingle) {
        // Removing the listener from the previous pager stops that pager from redrawing this view.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(pageListener);
        this.viewPager = viewPager;
        this.hideSingle = hideSingle;
        viewPager.addOnPageChangeListener(pageListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        // No dots are drawn for an empty adapter, nor for a single page when hideSingle is set.
        if (count == 0 || (hideSingle && count == 1)) return;
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density, gap = 10 * density;
        // Centres the row of dots: 4 pages at density 2 give a 20 px gap and a 60 px span, so on a
        // 200 px wide view the first dot sits at x = 70.
        float x = (getWidth() - (count - 1) * gap) / 2f, y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // 0x66FFFFFF is white at alpha 0x66, about 40% opaque.
            paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
