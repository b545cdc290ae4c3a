/*
 * Arranges eight children in an L shape: children 0 to 3 stack down the right edge with spacing
 * between them, and children 4 to 7 run leftwards from that column in a row whose bottom and
 * height match child 3. onMeasure records child 3's height in bottomRowHeight for onLayout, and
 * onLayout records the column edges it needs to place the row.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.fenvilin.R;

public class RightAngleLayout extends ViewGroup {
    /**
     * Gap in pixels between neighbouring children, in both the column and the row.
     */
    private int spacing;
    private int rightColumnLeft;
    private int rightColumnBottom;
    private int bottomRowHeight;

    public RightAngleLayout(Context context) {
        this(context, null);
    }

    private int dpToPx(int dp) {
        // The cast truncates toward zero, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RightAngleLayout);
        // Defaults to 16 dp when no value is given, e.g. 32 px at density 2.0.
        spacing = a.getDimensionPixelSize(2, dpToPx(16));
        a.recycle();
    }

    private void measureFixedHeightChild(View child, int targetHeight) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Width is left unconstrained so each bottom-row child takes its natural width.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Margins are subtracted so the child plus its vertical margins fill targetHeight; e.g.
        // 120 with 10 top and 10 bottom gives a 100 px child.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(targetHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);

        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void addView(View child) {
        // This one-argument overload throws once eight children are attached.
        if (getChildCount() >= 8) {
            throw new IllegalStateException("最多只能添加8个子View");
        }
        super.addView(child);
    }

    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 子View不足8个时不布局
        if (getChildCount() != 8) {
            // Any count other than exactly eight, including more, leaves every child unplaced.
            return;
        }
        int currentTop = getPaddingTop();
        int columnRight = getWidth() - getPaddingRight();
        // 布局右侧4个子View：右对齐，自上而下，间隔spacing
        for (int i = 0; i < 4; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int childLeft = columnRight - width;
            int childBottom = currentTop + height;
            child.layout(childLeft, currentTop, childLeft + width, childBottom);
            // Only child 3's left edge anchors the row, so a wider or narrower child above it does
            // not shift the row.
            if (i == 3) {
                this.rightColumnLeft = childLeft;
                this.rightColumnBottom = childBottom;
            }
            currentTop += height + spacing;
        }
        // 剩余子View从右侧列左边界向左排列
        int startX = rightColumnLeft - spacing;
        // 布局剩余4个视图：与第4个子View底部对齐，从右向左排列
        for (int i = 4; i < 8; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int childLeft = startX - width;
            // Each row child is bottom-aligned with child 3 and given bottomRowHeight as its
            // height.
            child.layout(childLeft, rightColumnBottom - bottomRowHeight, childLeft + width, rightColumnBottom);

            startX = childLeft - spacing;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rightWidth = 0;
        bottomRowHeight = 0;
        rightColumnBottom = 0;
        rightColumnLeft = 0;

        int totalHeightRight = getPaddingTop();

        for (int i = 0; i < 4 && i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            rightWidth = Math.max(rightWidth, child.getMeasuredWidth());
            // Spacing is added only between children, so four 100 px children with 16 px spacing
            // give 448 plus the top padding.
            totalHeightRight += i > 0 ? spacing : 0;
            totalHeightRight += child.getMeasuredHeight();
            if (i == 3) {
                this.bottomRowHeight = child.getMeasuredHeight();
            }

        }
        int bottomWidth = 0;
        // The row is measured only when there are at least eight children; otherwise it adds no
        // width.
        if (getChildCount() >= 8) {
            for (int i = 4; i < 8; i++) {
                View child = getChildAt(i);
                measureFixedHeightChild(child, this.bottomRowHeight);
                bottomWidth += (i > 4 ? spacing : 0) + child.getMeasuredWidth();
            }
        }
        // One extra spacing separates the row from the column; e.g. row 300, column 200, spacing
        // 16 and no padding give 516.
        int width = bottomWidth + (bottomWidth > 0 ? spacing : 0) + rightWidth + getPaddingLeft() + getPaddingRight();
        // Height follows the right column alone, because the row lies within child 3's band.
        int height = totalHeightRight + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public RightAngleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
