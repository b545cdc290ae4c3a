/*
 * Draws the current frame of an AnimatedGifDrawable inline in text. getSize reserves the frame's
 * width and its height above the baseline, and draw moves the canvas so the frame sits on the
 * line; NextFrameRunnable advances the frame and reposts itself on a Handler.
 */
package com.fenvilin.showlive.activity.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.os.Handler;

public class AnimatedImageSpan extends DynamicDrawableSpan {
    Drawable gifDrawable;

    /* (non-Javadoc)
     * @see android.text.style.DynamicDrawableSpan#draw(android.graphics.Canvas, java.lang.CharSequence, int, int, float, int, int, int, android.graphics.Paint)
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        Drawable toDraw = getDrawable();
        canvas.save();
        // calculate y position (move to the bottom)
        int transY = bottom - toDraw.getBounds().bottom;
        // With baseline alignment it moves up by the font descent as well, so it rests on the
        // baseline.
        if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE)
            transY -= paint.getFontMetricsInt().descent;

        canvas.translate(x, transY);
        toDraw.draw(canvas);
        canvas
                .restore();
    }

    /* (non-Javadoc)
     * @see android.text.style.DynamicDrawableSpan#getDrawable()
     */
    @Override
    public Drawable getDrawable() {
        return ((AnimatedGifDrawable) gifDrawable).getCurrentDrawable();
    }

    /* (non-Javadoc)
     * @see android.text.style.DynamicDrawableSpan#getSize(android.graphics.Paint, java.lang.CharSequence, int, int, android.graphics.Paint.FontMetricsInt)
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            // A frame whose bounds bottom is 32 asks for 32 pixels above the baseline and none
            // below.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }

    static class NextFrameRunnable implements Runnable {
    		Handler handler;
    		AnimatedImageSpan span;

    		public void  run() {
    			// load the next frame
    			((AnimatedGifDrawable) span.gifDrawable).nextFrame();
    			// Waits for the new frame's own duration, so the loop continues until its
    			// callbacks are removed from the handler.
    			handler.postDelayed(this, ((AnimatedGifDrawable) span.gifDrawable).getCurrentDuration());
    		}

    }
}
