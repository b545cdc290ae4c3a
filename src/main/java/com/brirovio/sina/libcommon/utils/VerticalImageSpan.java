/*
 * Sizes and draws an image span from its drawable's current bounds, centring it vertically in the
 * line box.
 */
package com.brirovio.sina.libcommon.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn centred on the text line instead of on its baseline; the drawable keeps
 * the bounds the caller set.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        android.graphics.Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // The line's ascent and descent are widened so that a drawable taller than the text,
            // centred on the text's middle, fits. Ascent -20 and descent 5 give centre -8, and a
            // 40 px drawable (half 20) widens them to -28 and 12.
            int half = (rect.bottom - rect.top) / 2;
            int centre = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centre - half);
            fm.descent = Math.max(pfm.descent, centre + half);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The width is bounds.right, which equals the drawable's width when its bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable in the line box: top 0, bottom 40 and bounds bottom 30 give an
        // offset of 5.
        int transY = (top + bottom - drawable.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
