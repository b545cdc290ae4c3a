/*
 * Gives each item half of space at the left and right and the full space below, with nothing added
 * on top.
 */
package com.brirovio.sina.libcommon.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggeredGridLayoutItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public StaggeredGridLayoutItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space / 2;
        outRect.right = space / 2;
        // Items in one column are space apart, and items side by side also end up space apart.
        outRect.bottom = space;
    }
}
