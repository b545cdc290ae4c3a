/*
 * Both touch entry points first run allowed, which tracks one swipe at a time in downY, gestureDir
 * and gestureAllowed and can veto it through the flags or the listener. In vertical mode the
 * event's coordinates are mapped onto the other axis before ViewPager sees them, so its horizontal
 * paging logic follows vertical finger movement, while the page transformer moves the pages to
 * match.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can page vertically (orientation 1): pages are laid out top to bottom and
 * the touch axes are swapped. Each swipe asks the listener whether it may go that way (dir 1 up to
 * the next page, 0 down to the previous one); setCanScrollTop/Bottom and setScroll lock it.
 */
public class DirectionalViewPager extends ViewPager {
    private final int touchSlop;
    private int orientation;
    private boolean canScrollTop = true;
    private boolean canScrollBottom = true;
    private boolean scroll = true;
    private OnMyPageChangeListener listener;
    private float downY;
    /**
     * -1 until the current swipe has moved past touchSlop; then 1 or 0, fixed for the rest of that
     * swipe.
     */
    private int gestureDir = -1;
    private boolean gestureAllowed = true;

    public interface OnMyPageChangeListener extends OnPageChangeListener {
        boolean canScroll(int dir);
    }

    public DirectionalViewPager(Context context) {
        this(context, null);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == 1) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    // At position 1 the page is shifted back left by its width, cancelling the
                    // horizontal slide, and down by its height, so pages stack vertically.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(page.getHeight() * position);
                }
            });
        }
    }

    public void setPageChangeListener(OnMyPageChangeListener listener) {
        // The old listener is removed first so only one is registered at a time.
        if (this.listener != null) {
            removeOnPageChangeListener(this.listener);
        }
        this.listener = listener;
        addOnPageChangeListener(listener);
    }

    public void setCanScrollTop(boolean canScrollTop) {
        this.canScrollTop = canScrollTop;
    }

    public void setCanScrollBottom(boolean canScrollBottom) {
        this.canScrollBottom = canScrollBottom;
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    /**
     * Decides once per swipe, as soon as its direction is clear, whether it may page.
     */
    private boolean allowed(MotionEvent ev) {
        if (!scroll) {
            return false;
        }
        float y = orientation == 1 ? ev.getY() : ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = y;
            gestureDir = -1;
            gestureAllowed = true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && gestureDir == -1 && Math.abs(y - downY) > touchSlop) {
            // Example: down at y 500, move to 480 with a slop of 16: 20 exceeds 16 and y fell, so
            // dir is 1 and canScrollTop plus the listener decide. In horizontal mode X stands in
            // for y.
            gestureDir = y < downY ? 1 : 0;
            gestureAllowed = (gestureDir == 1 ? canScrollTop : canScrollBottom)
                    && (listener == null || listener.canScroll(gestureDir));
        }
        return gestureAllowed;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps each coordinate proportionally onto the other axis; in a 1080 by 1920 view, y 960
        // becomes x 540. Applying it twice restores the original point.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!allowed(ev)) {
            return false;
        }
        if (orientation != 1) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // swapXY changes the event in place; swapping back gives the original coordinates to the
        // children the event may still go to.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!allowed(ev)) {
            return false;
        }
        return super.onTouchEvent(orientation == 1 ? swapXY(ev) : ev);
    }
}
