/*
 * Paints a background drawable behind the icon drawn by VerticalImageSpan, and widens the span by
 * the padding on both sides.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;


/**
 * A centred image span (the pretty number icon) drawn over a second drawable, its background
 * (null for none), which is 2 dp wider on each side.
 */
public class VerticalDoubleImageSpan extends VerticalImageSpan {
    private final Drawable background;
    private final int padding;

    public VerticalDoubleImageSpan(Context context, Drawable drawable, Drawable background) {
        super(drawable);
        this.background = background;
        // With no background the padding is 0, so the size and drawing match the plain span.
        this.padding = background == null ? 0 : LiveUIUtils.dipToPx(context, 2.0f);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + padding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (background != null) {
            Rect rect = getDrawable().getBounds();
            canvas.save();
            canvas.translate(x, (top + bottom - rect.bottom) / 2);
            // The background gets the icon's height, its width plus both paddings, and the same
            // vertical offset as the icon. It is drawn first so the icon sits on top.
            background.setBounds(0, 0, rect.right + padding * 2, rect.bottom);
            background.draw(canvas);
            canvas.restore();
        }
        // The icon is shifted right by one padding so it sits in the middle of its background.
        super.draw(canvas, text, start, end, x + padding, top, y, bottom, paint);
    }
}
