/*
 * Puts the Roboto Regular typeface from ContextUtil on the text view at construction, with all
 * constructors ending in the three-argument one. Its inner span applies that face to text ranges
 * for layout and drawing, and compensates for bold or italic the face lacks with fake bold or a
 * skew.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.brirovio.sina.libcommon.utils.ContextUtil;

public class TypefaceRobotoRegularTextView extends AppCompatTextView {

    public TypefaceRobotoRegularTextView(Context context) {
        this(context, null);
    }

    public TypefaceRobotoRegularTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceRobotoRegularTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(ContextUtil.robotoRegularTypeface);
    }

    /**
     * Inner class, so each instance needs an enclosing text view to be created.
     */
    public class CustomTypefaceSpan extends TypefaceSpan {
        private Typeface typeface = ContextUtil.robotoRegularTypeface;

        // Fakes the bold and italic styles the new typeface lacks
        private void applyTypeface(Paint paint, Typeface newTypeface) {
            Typeface oldTypeface = paint.getTypeface();
            // E.g. old ITALIC (2), new NORMAL (0): 2 & ~0 = 2, so only the -0.25 skew is applied.
            int missingStyle = (oldTypeface == null ? 0 : oldTypeface.getStyle()) & ~newTypeface.getStyle();
            if ((missingStyle & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((missingStyle & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25F);
            }
            // Replaced only after the old face's style has been read.
            paint.setTypeface(newTypeface);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        protected CustomTypefaceSpan() {
            super((String) null);
        }
    }

}
