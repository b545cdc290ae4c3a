/*
 * A TextView that paints a filled circle behind its text and forces itself to a square size, as
 * for a count badge. setBackgroundColor is overridden to recolour that circle instead of the
 * view's background.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleView extends TextView {
    private Paint paint;
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
    }

    public void setNotifiText(int notifi) {
        // Joining the int to a string makes it show as a number; passing the bare int to setText
        // would treat it as a string resource id.
        this.setText(notifi + "");
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The radius is half the larger side, and onMeasure makes both sides equal, so the circle
        // fills the view. It is drawn before super.draw so the text appears on top.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                Math.max(getWidth(), getHeight()) / 2, paint);
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured size of 40x24 becomes 40x40.
        int size = Math.max(this.getMeasuredWidth(), this.getMeasuredHeight());
        this.setMeasuredDimension(size, size);
    }

}
