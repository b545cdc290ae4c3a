/*
 * Item decoration that adds a bottom gap under each item and fades the top edge of the list out.
 * onDraw opens an offscreen layer before the items are drawn, so the items land in it, and
 * onDrawOver masks that layer with a vertical gradient and composites it back.
 */
package com.fenvilin.showlive.activity.custom;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int right = 0;
    private int top = 0;
    private int left = 0;
    private int bottom = 0;
    Paint paint;
    private final Xfermode xfermode;
    private int saveLayerId;
    private LinearGradient gradient;

    @Retention(RetentionPolicy.SOURCE)
    private @interface Decoration {
    }

    /**
     * Only the bottom offset is set here; top, left and right stay zero.
     */
    public RecyclerViewSpacesItemDecoration(int bottom) {
        this.bottom = bottom;
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);

        gradient = new LinearGradient(0, 0, 0, 100, new int[] { 0x00000000, 0xffffffff }, null, Shader.TileMode.CLAMP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = top;
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // RecyclerView calls onDraw before drawing its children and onDrawOver after, so the
        // children render into this layer; saveLayerId must be set here before onDrawOver restores
        // it.
        saveLayerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        paint.setXfermode(xfermode); //设置Xfermode
        paint.setShader(gradient); //设置Shader
        // DST_IN keeps the layer's pixels scaled by the gradient's alpha, which rises from 0 at
        // y=0 to full at y=100 and is clamped below that: at y=50 items show at about half
        // opacity, and from y=100 to 200 they are unchanged.
        c.drawRect(0, 0, parent.getRight(), 200, paint);
        paint.setXfermode(null);
        c.restoreToCount(saveLayerId); //画完后恢复之前图层
    }


}
