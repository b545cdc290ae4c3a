/*
 * Adds spacing around chat-style list rows in a RecyclerView: a fixed side inset and half the
 * spacing between rows, with smaller offsets above the first row and below the last.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MessageItemDecoration extends RecyclerView.ItemDecoration {
    int spacing = 16;
    int firstTopOffset = 3;
    int lastBottomOffset = 3;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        outRect.left = spacing;
        outRect.right = spacing;
        // With three rows, row 0 gets top 3 and bottom 8, row 1 gets 8 and 8, and row 2 gets 8 and
        // 3. A single row is both first and last, but the first branch wins, so its bottom is 8.
        if (pos == 0) {
            outRect.top = firstTopOffset;
        } else if (pos == (itemCount - 1)) {
            outRect.top = spacing / 2;
            outRect.bottom = lastBottomOffset;
            // Returning early keeps the last row's smaller bottom offset from being replaced by
            // spacing / 2 below.
            return;
        }else{
            outRect.top = spacing / 2;
        }
        outRect.bottom = spacing / 2;
    }
}
