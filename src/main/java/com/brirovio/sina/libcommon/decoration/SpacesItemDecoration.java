/*
 * Gives each RecyclerView item half of space on all four sides, so neighbours end up the full
 * space apart.
 */
package com.brirovio.sina.libcommon.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:
 *  RecyclerView 四周间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: space 9 gives 4 per side, so neighbours are 8 apart.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space / 2;
        outRect.top = space / 2;

    }
}
