/*
 * A fixed three-column grid. onLayout places visible children left to right in cells one third of
 * the measured width wide. It starts a new row after every third visible child, and GONE children
 * take no cell. When a child is a RelativeLayout, its children are also moved to be centered
 * horizontally in the cell. onMeasure measures every child with the parent's own specs.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FlowLayout extends ViewGroup {
    private final int columns = 3;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Integer division drops the remainder, for example 1000 / 3 = 333, which leaves 1 px
        // unused at the right.
        int width = getMeasuredWidth() / columns;
        int top = 0;
        int left = 0;
        int goneCount = 0;
        for (int i = 0, j = getChildCount(); i < j; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                goneCount++;
                continue;
            }
            // The index counts only visible children. For children A, B (gone), C, D, E, the
            // indices are 0, -, 1, 2, 3, so E starts the second row.
            int index = i - goneCount;
            if (index != 0) {
                if (index % columns == 0) {
                    // The row moves down by the height of the first child in the new row, so rows
                    // line up only when children share a height.
                    top += childView.getMeasuredHeight();
                    left = 0;
                }
            }
            int right = left + width;
            int bottom = top + childView.getMeasuredHeight();
            childView.layout(left, top, right, bottom);
            left = right;

            if (childView instanceof RelativeLayout) {
                RelativeLayout child = (RelativeLayout) childView;

                // 将 RelativeLayout 的子 View 水平居中
                for (int k = 0, count = child.getChildCount(); k < count; k++) {
                    View grandChild = child.getChildAt(k);

                    // Each grandchild keeps the Y its RelativeLayout gave it, and only its
                    // horizontal position is changed.
                    float cy = grandChild.getY();
                    // Integer division happens before the conversion to float. A 333 px cell with
                    // a 100 px grandchild gives left 116 and right 216.
                    float cw = (childView.getWidth() - grandChild.getMeasuredWidth()) / 2;
                    float ch = grandChild.getMeasuredHeight();
                    grandChild.layout((int) cw, (int) cy, (childView.getWidth() - grandChild.getMeasuredWidth()) / 2 + grandChild.getMeasuredWidth(), (int) ch + (int) cy);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured against the parent's full specs, not the column width.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }
}
