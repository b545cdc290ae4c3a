/*
 * Spaces and draws dividers between the items of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves dividerSpacing below each item in a vertical list, or to its right in a
 * horizontal one, for every item except the adapter's last. onDraw then paints the ColorDrawable
 * as a line dividerThickness thick, centred in that reserved gap, after each attached child except
 * the last one attached. A null divider turns drawing off but keeps the spacing.
 */
package com.brirovio.sina.libcommon.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerSpacing;
    private int dividerThickness;
    private ColorDrawable divider;

    public LinearItemDecoration(int dividerSpacing, int dividerThickness, ColorDrawable divider) {
        this.dividerSpacing = dividerSpacing;
        this.dividerThickness = dividerThickness;
        this.divider = divider;
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A layout manager that is not a LinearLayoutManager counts as horizontal here.
        return (layoutManager instanceof LinearLayoutManager)
                && ((LinearLayoutManager) layoutManager).getOrientation() == OrientationHelper.VERTICAL;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean isVertical = isVertical(parent);
        int itemPos = parent.getChildAdapterPosition(view);
        // itemCount holds the last index: with 5 items it is 4, so only position 4 gets no gap.
        int itemCount = parent.getAdapter().getItemCount() - 1;
        if (isVertical) {
            if (itemPos < itemCount) {
                outRect.set(0, 0, 0, dividerSpacing);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            if (itemPos < itemCount) {
                outRect.set(0, 0, dividerSpacing, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean isVertical = false;
        int left, top, right, bottom;
        int count = parent.getChildCount();
        // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass.
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        // 如果列表为空或者无分割线
        if (divider == null || lm.getChildCount() == 0) {
            return;
        }
        int orientation = lm.getOrientation();
        if (orientation == OrientationHelper.VERTICAL) {
            isVertical = true;
        }
        for (int index = 0; index < count; index++) {
            ViewGroup.MarginLayoutParams layoutParams;
            float dividerMarginSpacing;
            //  如果是线性竖直布局
            if (isVertical && index < count - 1) {
                View childView = parent.getChildAt(index);
                layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
                // Centres the line in the bottom decoration: a decoration height of 20 and a
                // thickness of 4 give (20 - 4) / 2 = 8 pixels above the line, computed in integer
                // arithmetic.
                dividerMarginSpacing = (lm.getBottomDecorationHeight(childView) - dividerThickness) / 2;
                left = lm.getLeftDecorationWidth(childView);
                // right is inset from the parent's width by the same amount as left, so the line
                // is symmetric.
                right = parent.getWidth() - lm.getLeftDecorationWidth(childView);
                // The line starts below the child's bottom edge and its bottom margin, then moves
                // down by the centring inset.
                top = (int) (childView.getBottom() + layoutParams.bottomMargin + dividerMarginSpacing);
                bottom = top + dividerThickness;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else if (!isVertical && index < count - 1) { // 如果是线性水平布局
                View childView = parent.getChildAt(index);
                layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
                // Same centring across the right decoration width for horizontal lists.
                dividerMarginSpacing = (lm.getRightDecorationWidth(childView) - dividerThickness) / 2;
                left = (int) (childView.getRight() + layoutParams.rightMargin + dividerMarginSpacing);
                right = left + dividerThickness;
                // top and bottom are inset by the top decoration height from both edges of the
                // parent.
                top = lm.getTopDecorationHeight(childView);
                bottom = parent.getHeight() - lm.getTopDecorationHeight(childView);
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
