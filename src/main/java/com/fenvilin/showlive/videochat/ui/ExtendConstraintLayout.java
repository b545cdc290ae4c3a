/*
 * Lets the user drag certain children, such as the camera preview, around this ConstraintLayout
 * with ViewDragHelper. Touch events pass from onInterceptTouchEvent and onTouchEvent to the
 * helper, which asks ViewDragCallback which child to capture and clamps its position. After
 * release the helper flings the child, and computeScroll redraws until it settles.
 */
package com.fenvilin.showlive.videochat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.customview.widget.ViewDragHelper;

import com.fenvilin.showlive.R;

public class ExtendConstraintLayout extends ConstraintLayout {
    private ViewDragHelper dragHelper;
    private float density;
    /**
     * Extra draggable child id, replaceable through setDragViewId; tryCaptureView still accepts
     * the camera preview id after it is changed.
     */
    private int dragViewId = R.id.cl_camera_preview;

    public ExtendConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public ExtendConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public void computeScroll() {
        // Advances a fling started in onViewReleased by one step; while it is still running,
        // invalidate schedules another draw and so another call here.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true claims the whole gesture so the helper receives the move and up events it
        // needs, even over children that ignore touches.
        return true;
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only these two ids and the id set by setDragViewId can be dragged; other children pass touches through.
            return child.getId() == dragViewId || child.getId() == R.id.cl_camera_preview || child.getId() == R.id.layout_big;
        }

        // 水平方向限制在左右边距 10dp 以内
        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            final int leftBound = getPaddingLeft() + ((int) (density * 10));
            final int rightBound = getWidth() - child.getWidth() - getPaddingRight() - ((int) (density * 10));
            // Example at density 2 with no padding, a 1080px-wide layout and a 300px child: the
            // bounds are 20 and 760, so left 5 becomes 20 and left 900 becomes 760.
            if (leftBound > left) {
                return leftBound;
            } else if (rightBound < left) {
                return rightBound;
            }
            return left;
        }

        // 垂直方向顶部留出 30dp
        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            final int topBound = getPaddingTop() + ((int) (density * 30));
            // The bottom bound has no margin, so the child may reach the bottom padding edge.
            final int bottomBound = getHeight() - child.getHeight() - getPaddingBottom();
            if (topBound > top) {
                return topBound;
            } else if (bottomBound < top) {
                return bottomBound;
            }
            return top;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // The fling limits repeat the clamp bounds, so a thrown child stops inside the same
            // area it could be dragged to.
            dragHelper.flingCapturedView(getPaddingLeft() + ((int) (density * 10)), getPaddingTop() + ((int) (density * 30)),
                    getWidth() - releasedChild.getWidth() - getPaddingRight() - ((int) (density * 10)), getHeight() - releasedChild.getHeight() - getPaddingBottom());
            invalidate();
        }

    }

    public void setDragViewId(int dragViewId) {
        this.dragViewId = dragViewId;
    }
}
