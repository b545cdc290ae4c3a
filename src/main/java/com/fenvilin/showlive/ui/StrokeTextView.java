/*
 * Draws its text twice on each draw to give it an outline. The first pass uses a fake-bold,
 * filled-and-stroked paint four pixels wide in the outline colour. The second pass draws over it
 * with zero stroke width in yellow. Each colour is set both on the paint and, through reflection,
 * on TextView's private current-colour field, which TextView applies to the paint when it draws.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvilin.showlive.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {

    /**
     * 绘制描边的画笔
     */
    Paint paint;


    /**
     * 设置普通文本内容颜色
     *
     * @param color 颜色
     */
    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // If the field is missing or cannot be set, the exception is printed and only the
            // paint colour changes.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // First pass: the outline colour with a 4-pixel stroke. The stroke is centred on each
        // glyph edge, so it reaches about 2 pixels beyond the glyph.
        setTextColorUseReflection(getResources().getColor(R.color.bian));

        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFakeBoldText(true);
        // A shadow layer with radius 1 and colour 0, which is fully transparent.
        paint.setShadowLayer(1, 0, 0, 0);
        super.onDraw(canvas);

        // Second pass: yellow with zero stroke width. It covers the inner part of the first pass
        // and leaves the outer band as the outline.
        setTextColorUseReflection(getResources().getColor(R.color.yellow));

        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFakeBoldText(false);
        paint.setShadowLayer(0, 0, 0, 0);
        super.onDraw(canvas);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getPaint() returns the TextView's own paint, so the changes made in onDraw apply to what
        // super.onDraw draws.
        paint = getPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
    }

    public StrokeTextView(Context context) {
        super(context);
        paint = getPaint();
    }
}
