/*
 * Sets spacing around each list item from one unit of 3dp: outer edges get two units, while inner
 * gaps, top and bottom get one each. With a banner, position 0 gets no spacing and later positions
 * shift their column math by one. Grid layouts with a positive span count and linear layouts are
 * handled; for any other layout manager, or a span count of zero or less, outRect is left as
 * passed in.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.utils.LiveUIUtils;

/**
 *  recyclerview item间距
 *
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration  {
    /**
     * One spacing unit in pixels, computed from 3dp in the constructor.
     */
    private int nTop = 0;
    /**
     * When true, adapter position 0 is treated as a banner with no spacing.
     */
    private final boolean neadBanner;

    public RecyclerViewSpacesItemDecoration(Context ctx, boolean neadBanner) {
        nTop = LiveUIUtils.dipToPx(ctx, 3);
        this.neadBanner = neadBanner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int left = 0, top, right = 0, bottom;
        int itemPosition = parent.getChildAdapterPosition(view);
        bottom = top = nTop;
        final RecyclerView.Adapter adapter = parent.getAdapter();
        int itemViewType = adapter.getItemViewType(itemPosition);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final int spanCount = gridLayoutManager.getSpanCount();
            // Single-column grids get the same offsets as a linear list.
            if(spanCount == 1) {
                if(neadBanner) {
                    if (itemPosition == 0) {
                        bottom = 0;
                        top = 0;
                        right = 0;
                        left = 0;
                    } else {
                        top = nTop;
                        left = nTop * 2;
                        right = nTop * 2;
                        bottom = nTop;
                    }
                } else {
                    top = nTop;
                    left = nTop * 2;
                    right = nTop * 2;
                    bottom = nTop;
                }
            } else if(spanCount > 1) {
                if(neadBanner) {
                    if (itemPosition == 0) {
                        bottom = 0;
                        top = 0;
                        right = 0;
                        left = 0;
                    } else {
                        top = nTop;
                        // With the banner at position 0, item 1 starts the first row, so mod 1 is
                        // the left column and mod 0 the right. With spanCount 3 and a 9 px unit,
                        // position 1 gets left 18 and right 9, position 2 left 9 and right 9, and
                        // position 3 left 9 and right 18.
                        int mod = itemPosition % spanCount;
                        if (mod == 1) {
                            left = nTop * 2;
                            right = nTop;
                        } else if (mod == 0) {
                            left = nTop;
                            right = nTop * 2;
                        } else {
                            left = nTop;
                            right = nTop;
                        }
                        bottom = nTop;
                    }
                } else {
                    // Without a banner, x 0 is the left column and spanCount-1 the right. With
                    // spanCount 2 and a 9 px unit, position 0 gets left 18 and right 9 and
                    // position 1 left 9 and right 18, so the 9+9 gap between columns equals the 18
                    // px edges.
                    final int x = itemPosition % spanCount;
                    top = nTop;

                    if (x == 0) {
                        left = nTop * 2;
                        right = nTop;
                    } else if (x == spanCount - 1) {
                        left = nTop;
                        right = nTop * 2;
                    } else {
                        left = nTop;
                        right = nTop;
                    }
                    bottom = nTop;
                }
            } else {
                return;
            }
        } else if (layoutManager instanceof LinearLayoutManager){
            if(neadBanner) {
                if (itemPosition == 0) {
                    bottom = 0;
                    top = 0;
                    right = 0;
                    left = 0;
                } else {
                    top = nTop;
                    left = nTop * 2;
                    right = nTop * 2;
                    bottom = nTop;
                }
            } else {
                top = nTop;
                left = nTop * 2;
                right = nTop * 2;
                bottom = nTop;
            }
        } else {
            return;
        }

        outRect.set(left, top, right, bottom);
    }


}
