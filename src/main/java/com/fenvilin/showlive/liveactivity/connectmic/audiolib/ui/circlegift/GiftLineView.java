/*
 * Draws one yellow straight line, 4 px wide, between two stored points on a view that always
 * measures 1000 by 2000 pixels, whatever the parent allows. setxyab stores the points, then asks
 * for a new layout and a redraw.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class GiftLineView extends View {
    private int startX;
    private int startY;
    private int stopX;
    private int stopY;
    Paint paint;

    public GiftLineView(Context context) {
        this(context, null);
    }

    public GiftLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);

    }

    private void initPaint(Context context) {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colour and stroke width are set again on every draw, so the paint needs no setup in
        // initPaint.
        paint.setColor(Color.YELLOW);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(4);
        canvas.drawLine(startX, startY, stopX, stopY, paint); // 最后一个参数为类型Paint，即画笔对象。

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 控件固定为 1000 x 2000
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int screenHeigh = MeasureSpec.getSize(heightMeasureSpec);
        // The sizes read from the measure specs are overwritten, so the parent's constraints have
        // no effect.
        screenWidth = 1000;
        screenHeigh = 2000;
        setMeasuredDimension(screenWidth, screenHeigh);
    }
    /**
     * The first pair becomes the stop point and the second the start point; a straight line looks
     * the same either way.
     */
    public void setxyab(int x1, int y1, int x2, int y2) {
        this.stopX = x1;
        this.stopY = y1;
        this.startX = x2;
        this.startY = y2;
        requestLayout();
        invalidate();
    }
}
