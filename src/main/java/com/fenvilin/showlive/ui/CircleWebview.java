/*
 * A WebView that rounds its top two corners. After the page is drawn, it draws the area outside
 * each corner arc with a DST_OUT paint, which clears those pixels. Scroll offsets are read on
 * every draw and the size on every measure, because the canvas uses scrolled content coordinates;
 * this keeps the corners fixed to the visible area. The radius defaults to 40 pixels.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CircleWebview extends WebView {

    private int scrollX;
    private int scrollY;
    private int measuredWidth;
    private int measuredHeight;

    private float radius = 40;
    private Paint cornerPaint;
    private Paint plainPaint;

    public CircleWebview(Context context) {
        super(context);
        initPaints(context);
    }

    public CircleWebview(Context context,AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private void initPaints(Context context) {
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // With DST_OUT, the paint's alpha decides how much of the existing content under the shape
        // is erased; its colour is not drawn.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        plainPaint = new Paint();
        plainPaint.setXfermode(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // These are read before drawing so the corner paths match the current scroll position.
        scrollX = getScrollX();
        scrollY = getScrollY();
        super.draw(canvas);
        // The corners are cleared after super.draw so they cut into the page content that was just
        // rendered.
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // The path goes from radius below the corner up to the corner, then radius to the right,
        // then back along the quarter arc of a 2r box. With radius 40 and no scroll, the closed
        // shape is the area between (0,0) and the arc from (40,0) to (0,40).
        path.moveTo(scrollX, scrollY + radius);
        path.lineTo(scrollX, scrollY);
        path.lineTo(scrollX + radius, scrollY);
        RectF rect = new RectF(scrollX, scrollY, scrollX + radius * 2, scrollY + radius * 2);
        path.arcTo(rect, -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(scrollX + measuredWidth, scrollY + radius);
        path.lineTo(scrollX + measuredWidth, scrollY);
        path.lineTo(scrollX + measuredWidth - radius, scrollY);
        RectF rect = new RectF(scrollX + measuredWidth - radius * 2, scrollY, scrollX + measuredWidth, scrollY + radius * 2);
        // This mirrors the left corner: the arc starts at the top of the box, at x = width - r,
        // and sweeps 90 degrees clockwise to the right edge at y = r.
        path.arcTo(rect, -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    public void setRadius(float radius) {
        // Takes effect on the next draw; no redraw is requested here.
        this.radius = radius;
    }
}
