/*
 * Places a RecyclerView's children in fixed, non-scrolling arrangements, chosen by the code given
 * at construction. Each real layout pass scraps every attached view, then fetches, adds, measures
 * and positions every adapter item from position 0 upward. So all items sit on screen at once and
 * none are recycled on scroll. Codes 9, 7 and 3 pick the square grid, the leader plus rows of
 * three, and the centred leader over a half-width row; any other code adds no children.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 连麦视频布局管理器，支持三种布局：顶部1居中 + 底部两列、顶部1 + 底部平铺3、1~9画面方形布局（1*1~3*3）
 */
public class VideoMicLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Read on every onLayoutChildren; only 9, 7 and 3 produce any children.
     */
    int layoutType;

    public VideoMicLayoutManager(int layout) {
        this.layoutType = layout;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() < 0) {
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Every item is fetched again below, so all current views are scrapped first;
        // getViewForPosition can then reuse them.
        detachAndScrapAttachedViews(recycler);

        switch (layoutType) {
            case 9:
                layoutSquareGrid(recycler);
                break;
            case 7:
                layoutLeaderGrid(recycler);
                break;
            case 3:
                layoutCenteredLeader(recycler);
                break;
            default:
                break;
        }
    }

    /**
     * 顶部1居中 + 底部两列
     */
    private void layoutCenteredLeader(RecyclerView.Recycler recycler) {
        int offsetY = 0;
        int horizontalSpace = getWidth();

        for (int i = 0; i < getItemCount(); i++) {
            View itemView = recycler.getViewForPosition(i);
            addView(itemView);
            measureChildWithMargins(itemView, 0, 0);
            int itemWidth = getDecoratedMeasuredWidth(itemView);
            int itemHeight = getDecoratedMeasuredHeight(itemView);

            if (i == 0) {
                // Item 0 is centred: with width 1080 and a 540-wide item, left is 270 and right is
                // 1080 - 270 = 810.
                int paddingLeft = (getWidth() - itemWidth) / 2;
                int paddingRight = getWidth() - paddingLeft;
                layoutDecorated(itemView, paddingLeft, offsetY, paddingRight, offsetY + itemHeight);
                offsetY += itemHeight;
            } else {
                // Later items share one row under item 0 in half-width steps: item 1 at x 0, item
                // 2 at x width/2, item 3 at x width.
                int left = (i - 1) * horizontalSpace / 2;
                layoutDecorated(itemView, left, offsetY, left + itemWidth, offsetY + itemHeight);
            }
        }
    }

    /**
     * 顶部1 + 底部平铺3
     */
    private void layoutLeaderGrid(RecyclerView.Recycler recycler) {
        int offsetY = 0;
        int horizontalSpace = getWidth();

        for (int i = 0; i < getItemCount(); i++) {
            View itemView = recycler.getViewForPosition(i);
            addView(itemView);
            measureChildWithMargins(itemView, 0, 0);
            int itemWidth = getDecoratedMeasuredWidth(itemView);
            int itemHeight = getDecoratedMeasuredHeight(itemView);

            if (i == 0) {
                layoutDecorated(itemView, 0, offsetY, itemWidth, offsetY + itemHeight);
                offsetY += itemHeight;
            } else {
                // Items after the leader fill rows of three, spaced width/3 apart both ways. With
                // width 1080, item 4 gets column 0, row 1, left 0 and top offsetY + 360.
                int col = (i - 1) % 3;
                int row = (i - 1) / 3;
                int left = col * horizontalSpace / 3;
                int top = offsetY + row * horizontalSpace / 3;
                layoutDecorated(itemView, left, top, left + itemWidth, top + itemHeight);
            }
        }
    }

    /**
     * 1~9宫格均分
     */
    private void layoutSquareGrid(RecyclerView.Recycler recycler) {
        int offsetY = 0;
        int horizontalSpace = getWidth();
        int itemSize = horizontalSpace / 3;

        for (int i = 0; i < getItemCount(); i++) {
            View itemView = recycler.getViewForPosition(i);
            addView(itemView);
            measureChildWithMargins(itemView, 0, 0);

            int col = i % 3;
            int row = i / 3;
            int left = col * itemSize;
            int top = row * itemSize + offsetY;
            // Every item is forced to a width/3 square, whatever it measured. With width 1080,
            // item 5 lands in column 2, row 1: left 720, top 360, size 360.
            layoutDecorated(itemView, left, top, left + itemSize, top + itemSize);
        }
    }
}
