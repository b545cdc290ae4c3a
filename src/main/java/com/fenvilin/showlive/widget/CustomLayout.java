/*
 * Places up to nine children on a grid of square cells, each one fifth of the content width wide:
 * children 4 to 8 form a bottom row, children 1 to 3 form a right column above it, and child 0
 * fills the area left of that column. onMeasure sets the shared cell size, and onLayout reads
 * cellHeight from it, so layout depends on a prior measure pass.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomLayout extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    private int spacing = 0;

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        // This one-argument overload throws, adding nothing, once nine children are attached.
        if (getChildCount() >= 9) {
            throw new IllegalStateException("Maximum 9 children supported");
        }
        super.addView(child);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
//        左下n个
        int bottomTop = getHeight() - getPaddingBottom() - cellHeight;
        // cellHeight keeps its onMeasure value; e.g. width 1080 with 40 padding per side gives
        // (1080 - 80) / 5 = 200.
        cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 5;
        int left = getPaddingLeft();
        // Index 8 lands at the left padding and index 4 comes last; left only advances after a
        // placement, so missing indices leave no gap.
        for (byte b1 = 8; b1 >= 4; b1--) {
            View view = getChildAt(b1);
            if (view != null) {
                view.layout(left, bottomTop, left + cellWidth, bottomTop + cellHeight);
                left += this.cellWidth;
            }
        }

        //        右边3个
        int top = bottomTop - cellHeight;
        int right = getWidth() - getPaddingRight();
        // The column fills upward: child 3 rests on the bottom row and child 1 is highest, and a
        // missing child leaves no gap.
        for (byte b2 = 3; b2 >= 1; b2--) {
            View view = getChildAt(b2);
            if (view != null) {
                view.layout(right - cellWidth, top, right, top + cellHeight);
                top -= cellHeight;
            }
        }

        // 主体：顶部与1号子View对齐，右边界在右侧列左边
        View mainView = getChildAt(0);
        View view1 = getChildAt(1);
        if (mainView != null) {
            // With children 1 to 3 all present and the view at its measured height, child 1's top
            // equals the top padding; without child 1 the main view starts at 0.
            int mainTop = view1 != null ? view1.getTop() : 0;
            mainView.layout(getPaddingLeft(), mainTop, right - cellWidth, mainTop + mainView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //        计算行高：有几个
       int rowCount = Math.min(5, getChildCount() - 4);
        if (rowCount > 0) {
            cellHeight = cellWidth = (width - getPaddingLeft() - getPaddingRight()) / rowCount;
            for (int i = 4; i <= 8; i++) {
                View view = getChildAt(i);
                if (view != null) {
                    measureChild(view, MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight,
                            MeasureSpec.EXACTLY));
                }
            }
            height += cellHeight;
        }
        if (getChildCount() > 4) {
            // Both branches use content width / 5, so this is the cell size onLayout sees whatever
            // the child count.
            cellHeight = cellWidth = (width - getPaddingLeft() - getPaddingRight()) / 5;
            for (int i = 4; i <= 8; i++) {
                View view = getChildAt(i);
                if (view != null) {
                    measureChild(view, MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight,
                            MeasureSpec.EXACTLY));
                }
            }
        } else {
            cellHeight = cellWidth = (width - getPaddingLeft() - getPaddingRight()) / 5;
        }

        // 中间和右边是一样高；主体是根据中间进行设置高度
        View mainView = null;
        // E.g. 200 px cells and 40 px padding top and bottom give 880; with no children the height
        // stays 0.
        if (getChildCount() >= 1) {
            // The main view and right column take three cells above the bottom row's cell, which
            // onLayout keeps even when that row is empty, within the vertical padding.
            height = getPaddingTop() + cellHeight * 4 + getPaddingBottom();
        }
        if (getChildCount() >= 1) {
            mainView = getChildAt(0);
            if (mainView != null) {
                // Width may be anything up to the spec size; height is exactly three cells, which
                // onLayout reuses as the measured height.
                measureChild(mainView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(cellHeight * 3,
                        MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }
}
