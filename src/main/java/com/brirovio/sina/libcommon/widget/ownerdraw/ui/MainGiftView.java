/*
 * Root node of the gift banner: a BaseView that can fill a rounded rectangle in a chosen colour
 * behind its children.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw.ui;

import android.graphics.Canvas;

import com.brirovio.sina.libcommon.widget.ownerdraw.BaseView;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;

public class MainGiftView extends BaseView {

    private int color;

    public MainGiftView(float x, float y, float w, float h) {
        super(x, y, w, h);
        scaleRatio = 0.3f;
    }

    /**
     * A value of 0 clears the colour. Any other value is treated as a colour resource id and
     * resolved.
     */
    public void setColorRes(int color) {
        this.color = (color == 0) ? 0 : OwnerDraw.getContext().getResources().getColor(color);
    }

    @Override
    public float getExtraWidth() {
        return 0;
    }

    /**
     * Draws nothing when no colour is set. Both corner radii are half the width, and exceptions
     * are swallowed, so the method always returns true.
     */
    @Override
    public boolean drawContent(Canvas canvas) {
        try {
            if (color == 0) {
                return true;
            }
            paint.setColor(color);
            updateRect();
            canvas.drawRoundRect(getRect(), getRect().width() / 2, getRect().width() / 2, paint);
        } catch (Exception e) {

        }
        return true;
    }

}
