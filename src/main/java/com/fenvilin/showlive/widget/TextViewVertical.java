/*
 * Lays the text out one character at a time from the right edge; each column holds as many
 * characters as the view's height fits at text-size spacing, and setters redraw at once.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws its text top to bottom, one character under the other, in columns lineWidth wide; a
 * column that is full continues in the next one to the left.
 */
public class TextViewVertical extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int lineWidth;

    public TextViewVertical(Context context) {
        this(context, null);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float charHeight = paint.getTextSize();
        // With no line width set, a column is as wide as a character is tall.
        float column = lineWidth > 0 ? lineWidth : charHeight;
        // At least one per column, even when the view is shorter than one character.
        int perColumn = Math.max(1, (int) (getHeight() / charHeight));
        for (int i = 0; i < text.length(); i++) {
            float x = getWidth() - column * (i / perColumn) - column / 2;
            // y is a baseline, so row 0 sits at charHeight. Example: height 100 and size 30 give 3
            // per column; character 4 goes in the second column from the right, at y 60.
            float y = charHeight * (i % perColumn + 1);
            canvas.drawText(String.valueOf(text.charAt(i)), x, y, paint);
        }
    }
}
