/*
 * Adds spacing between the cells of a RecyclerView grid. getItemOffsets takes the item's adapter
 * position and the adapter's item count, and asks isVerticalLayout for the orientation of the
 * GridLayoutManager or StaggeredGridLayoutManager. In a vertical grid, an item gets left spacing
 * unless it is in the first column and bottom spacing unless it is in the last row. In a
 * horizontal grid, an item gets right spacing unless it is in the last column and bottom spacing
 * unless it ends its column.
 */
package com.brirovio.sina.libcommon.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int orientation;
    private int horizontalSpacing;
    private int verticalSpacing;



    /**
     * Sets defaults of 20 for both spacings; the public constructor then overwrites them.
     */
    private GridLayoutItemDecoration(int spanCount) {
        this.spanCount = spanCount;
        setSpacing(20, 20);
        orientation = 1;
    }

    /**
     * setOrientation throws IllegalArgumentException for any value other than HORIZONTAL or
     * VERTICAL.
     */
    public GridLayoutItemDecoration(int spanCount, int orientation, int horizontalSpacing, int verticalSpacing) {
        this(spanCount);
        setSpacing(horizontalSpacing, verticalSpacing);
        setOrientation(orientation);
    }

    /**
     * 判断是否是最后的列
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int cell, int totalCount) {
        boolean isVerticalLayout = isVerticalLayout(parent);
        if (isVerticalLayout) {
            // Vertical grids fill rows left to right, so with cell 3 the last-column positions are
            // 2, 5 and 8.
            return (pos + 1) % cell == 0;
        } else {
            int surplus = totalCount % cell == 0 ? cell : totalCount % cell;
            // With totalCount 10 and cell 3, surplus is 1 and only position 9 qualifies. When
            // totalCount divides evenly, surplus is cell and the final full column qualifies.
            return pos >= totalCount - surplus;
        }
    }

    private boolean isLastRow(RecyclerView parent, int pos, int cell, int totalCount) {
        boolean isVerticalLayout = isVerticalLayout(parent);
        if (isVerticalLayout) {
            // lastRowItemCount is the position just past pos's row: pos 7 and cell 3 give delta 1
            // and 7 - 1 + 3 = 9, so with 9 items pos 7 is in the last row, and with 10 it is not.
            int delta = pos % cell;
            int lastRowItemCount = pos - delta + cell;
            return lastRowItemCount >= totalCount;
        } else {
            // Horizontal grids fill columns top to bottom, so every cell-th item ends a column.
            return (pos + 1) % cell == 0;
        }
    }

    private boolean isVerticalLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.getOrientation() == OrientationHelper.VERTICAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            return staggeredGridLayoutManager.getOrientation() == OrientationHelper.VERTICAL;
        }
        // Any other layout manager, or none, counts as horizontal.
        return false;

    }

    private void setSpacing(int horizontal, int vertical) {
        this.horizontalSpacing = horizontal;
        this.verticalSpacing = vertical;
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // For spanCount 3, positions 0, 3 and 6 get no left spacing; bottom is 0 for positions 2,
        // 5 and 8, which end a column in a horizontal grid.
        int left = pos % spanCount == 0 ? 0 : horizontalSpacing;
        int bottom = (pos + 1) % spanCount == 0 ? 0 : verticalSpacing;
        if (isVerticalLayout(parent)) {
            // The last row gets no bottom spacing, so no gap is left after the final row.
            if (!isLastRow(parent, pos, spanCount,itemCount)) {
                outRect.set(left, 0, 0, verticalSpacing);
            } else {
                outRect.set(left, 0, 0, 0);
            }
        } else {
            if (!isLastColumn(parent, pos, spanCount, itemCount)) {
                // Only the items at the right end get no right spacing, so nothing trails after
                // the last column.
                outRect.set(0, 0, horizontalSpacing, bottom);
            } else {
                outRect.set(0, 0, 0, bottom);
            }
        }

    }

    public void setOrientation(int orientation) {
        if (orientation != OrientationHelper.HORIZONTAL
                && orientation != OrientationHelper.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
