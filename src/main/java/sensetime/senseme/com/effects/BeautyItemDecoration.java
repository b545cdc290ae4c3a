/*
 * Gives every RecyclerView item equal horizontal insets of margin on both sides; the top and
 * bottom insets stay as the superclass set them.
 */
package sensetime.senseme.com.effects;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BeautyItemDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public BeautyItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default implementation zeroes outRect, so top and bottom end up as 0.
        super.getItemOffsets(outRect, view, parent, state);

          outRect.left = margin;
          outRect.right = margin;
    }
}
