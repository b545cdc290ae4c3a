/*
 * Draws the image clipped to the largest circle that fits the view, then strokes up to two
 * concentric rings in the border colours inside that circle. The clip radius shrinks by 2px for
 * each enabled ring, so the image never lies under a ring. Each colour setter calls invalidate to
 * redraw.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown in a circle, with an optional inner and outer ring (2px each) in the border
 * colours; a colour of 0 draws no ring.
 */
public class RoundImageView extends AppCompatImageView {
    private static final float RING = 2f;
    private final Path clip = new Path();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderInsideColor;
    private int mBorderOutsideColor;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmBorderInsideColor(int color) {
        mBorderInsideColor = color;
        invalidate();
    }

    public void setmBorderOutsideColor(int color) {
        mBorderOutsideColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // A colour of 0 turns its ring off, so anywhere from zero to two rings are counted.
        int rings = (mBorderOutsideColor != 0 ? 1 : 0) + (mBorderInsideColor != 0 ? 1 : 0);
        clip.reset();
        // Example: a 100x80 view has radius 40, and with both rings set the image is clipped to
        // radius 36.
        clip.addCircle(cx, cy, radius - rings * RING, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(RING);
        // A stroke is centred on its radius, so the outer ring at radius minus 1 covers the band
        // from radius-2 to radius. The inner ring then moves one band further in.
        float r = radius - RING / 2;
        if (mBorderOutsideColor != 0) {
            ringPaint.setColor(mBorderOutsideColor);
            canvas.drawCircle(cx, cy, r, ringPaint);
            r -= RING;
        }
        if (mBorderInsideColor != 0) {
            ringPaint.setColor(mBorderInsideColor);
            canvas.drawCircle(cx, cy, r, ringPaint);
        }
    }
}
