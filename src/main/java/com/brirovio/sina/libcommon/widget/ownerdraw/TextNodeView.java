/*
 * A scene node that draws one line of text, vertically centred in its box and anchored at the left
 * edge, the middle or the right edge according to the alignment code. The size is given in sp and
 * converted to pixels through OwnerDraw's context at draw time. Without a context, the raw number
 * is used as pixels.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * A line of text in the scene, in one colour, aligned left (0), centre (1) or right (2) in its box.
 */
public class TextNodeView extends BaseView {
    private final int textSize;
    private final Typeface typeface;
    private String text = "";
    private int color = Color.WHITE;
    private int textAlign;

    public TextNodeView(float x, float y, float width, float height, int textSizeDp, Typeface typeface) {
        super(x, y, width, height);
        this.textSize = textSizeDp;
        this.typeface = typeface;
    }

    public void setText(String text) {
        // Null becomes empty, which drawContent treats as nothing to draw.
        this.text = text == null ? "" : text;
    }

    public void setTextWithColor(String text, String color) {
        setText(text);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and by
        // then the text is already set.
        this.color = Color.parseColor(color);
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    @Override
    public boolean drawContent(Canvas canvas) {
        if (text.isEmpty()) return false;
        resetPaint();
        paint.setColor(color);
        // setColor replaced the alpha from resetPaint with the colour's own alpha, so the
        // transform alpha is applied again here.
        paint.setAlpha((int) (255 * getTransform().getAlpha()));
        paint.setTypeface(typeface);
        paint.setTextSize(OwnerDraw.getContext() == null ? textSize
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, OwnerDraw.getContext().getResources().getDisplayMetrics()));
        paint.setTextAlign(textAlign == 1 ? Paint.Align.CENTER : textAlign == 2 ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float tx = textAlign == 1 ? width / 2 : textAlign == 2 ? width : 0;
        // The baseline is shifted from the box centre by half of descent plus ascent, so the
        // glyphs' middle sits on the centre line. Example: ascent -30 and descent 8 move the
        // baseline 11px below the centre.
        float ty = getRect().centerY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, tx, ty, paint);
        return true;
    }
}
