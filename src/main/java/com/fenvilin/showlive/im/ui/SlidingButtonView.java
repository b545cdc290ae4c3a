/*
 * Horizontal scroll row that slides left to reveal a delete button and snaps fully open or closed
 * when the finger lifts. onMeasure finds the tv_delete view, onLayout reads its width as the snap
 * distance, and touch handling tells the listener when sliding starts and when the menu opens.
 */
package com.fenvilin.showlive.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.fenvilin.showlive.R;

public class SlidingButtonView extends HorizontalScrollView {


    /**
     * Must be set before any touch reaches the view, because onTouchEvent and settleScroll call it
     * directly.
     */
    private IonSlidingButtonListener listener;
    private Boolean isOpen = false;
    /**
     * Scroll distance of the fully open state; it is 0 when touch was disabled at layout time.
     */
    private int buttonWidth;

    private TextView deleteButton;
    /**
     * Makes the tv_delete lookup happen only on the first measure.
     */
    private Boolean viewFound = false;
    private boolean canTouch = true;

    public interface IonSlidingButtonListener {
        void onMenuOpened(View itemView);

        void onSlidingStart(SlidingButtonView view);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.listener = listener;
    }

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setCanTouch(boolean bool) {
        canTouch = bool;
    }

    public boolean getCanTouch() {
        return canTouch;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each layout change resets the row to closed and rereads the width; deleteButton is set
        // in onMeasure, which runs before layout.
        if (changed) {
            scrollTo(0, 0);
            if (getCanTouch()) {
                buttonWidth = deleteButton.getWidth();
            } else {
                buttonWidth = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!viewFound) {
            deleteButton = findViewById(R.id.tv_delete);
            viewFound = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With touch disabled, events are not consumed and the row never scrolls.
        if (!canTouch)
            return false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onSlidingStart(this);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onSlidingStart(this);
                break;
            // Up and cancel return true without reaching super, so the scroll view's own release
            // handling does not run and settleScroll sets the final position.
            case MotionEvent.ACTION_UP:
                settleScroll();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleScroll();
                return true;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void settleScroll() {
        // Snaps at half the button width using integer division: with buttonWidth 121 the
        // threshold is 60, so scrollX 60 opens the menu and 59 closes it.
        if (getScrollX() >= (buttonWidth / 2)) {
            smoothScrollTo(buttonWidth, 0);
            isOpen = true;
            listener.onMenuOpened(this);
        } else {
            smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    /**
     * Closing does not notify the listener, and it only scrolls back when the row is marked open.
     */
    public void closeMenu() {
        if (!isOpen) {
            return;
        }
        smoothScrollTo(0, 0);
        isOpen = false;
    }
}
