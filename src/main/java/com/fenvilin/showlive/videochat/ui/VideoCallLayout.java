/*
 * ConstraintLayout subclass holding a Group reference and a Runnable that makes the group
 * invisible; its inflate, detach and touch-intercept overrides only pass through to
 * ConstraintLayout.
 */
package com.fenvilin.showlive.videochat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public class VideoCallLayout extends ConstraintLayout {

    private Group group;

    /**
     * Wraps hideGroup as a Runnable; it reads group when it runs, not when it is created.
     */
    Runnable hideTask = this::hideGroup;

    private void hideGroup() {
        group.setVisibility(View.INVISIBLE);
    }

    public VideoCallLayout(Context context) {
        super(context);
    }

    public VideoCallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

}
