/*
 * A text view that sets the shared DIN typeface from ContextUtil when it is built; the shorter
 * constructors pass through the three-argument one. Its inner span puts that typeface on a text
 * range for both drawing and measuring.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brirovio.sina.libcommon.utils.ContextUtil;

public class TypefaceDINTextView extends AppCompatTextView {


    public TypefaceDINTextView(Context context) {
        this(context,null);
    }

    public TypefaceDINTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceDINTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(ContextUtil.dinTypeface);
    }

    public class CustomTypefaceSpan extends TypefaceSpan {
        private Typeface typeface = ContextUtil.dinTypeface;

        protected CustomTypefaceSpan() {
            // The family name is null; both paint hooks are overridden to use the typeface field
            // instead.
            super((String) null);
        }


        @Override
        public void updateDrawState(TextPaint textPaint) {
            applyTypeface(textPaint, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        private void applyTypeface(Paint paint, Typeface tf) {
            Typeface old = paint.getTypeface();
            int oldStyle = old == null ? 0 : old.getStyle();
            // Fakes styles the old paint had that the DIN face lacks. Old bold italic (3) over a
            // plain face gives 3, so bold plus a -0.25 skew; over a bold face it gives 2, italic
            // only.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }
    }
}
