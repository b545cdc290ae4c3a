/*
 * Watches every touch that passes through the layout without consuming any of them. It records
 * where and when each gesture goes down. On the up event it decides whether the gesture was a tap.
 * For a tap, it asks the listener which item lies under the finger and reports that index back to
 * it. Only then does the event continue on to the children as usual.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The room's touch layer. Touches still reach the children; a tap (a short touch that did not
 * move) is first offered to the IClickCheckListner, whose hitTestIndex result goes to
 * onItemClicked.
 */
public class ScrollerFrameLayout extends FrameLayout {
    /**
     * Movement, in pixels, below which a gesture still counts as a tap; this is the platform's
     * scaled touch slop for this context.
     */
    private final int touchSlop;
    private IClickCheckListner clickCheck;
    private float downX;
    private float downY;
    private long downTime;

    public interface IClickCheckListner {
        int hitTestIndex(float x, float y);

        void onItemClicked(int index);
    }

    public ScrollerFrameLayout(Context context) {
        this(context, null);
    }

    public ScrollerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickCheck(IClickCheckListner clickCheck) {
        this.clickCheck = clickCheck;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Uses the event's own timestamp, so the duration check below compares times from the
            // same clock.
            downTime = ev.getEventTime();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && clickCheck != null
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                && ev.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout()) {
            // This runs before the children receive the up event. For example, with a slop of 24
            // px and a long-press timeout of 500 ms, an up event 10 px from the down point after
            // 300 ms counts as a tap. The index from hitTestIndex is passed on without any check.
            clickCheck.onItemClicked(clickCheck.hitTestIndex(ev.getX(), ev.getY()));
        }
        return super.dispatchTouchEvent(ev);
    }
}
