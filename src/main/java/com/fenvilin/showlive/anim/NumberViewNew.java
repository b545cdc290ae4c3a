package com.fenvilin.showlive.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenvilin.showlive.R;

/**
 * One digit of the gift combo count, drawn from the num_0..num_9 images. setNumber shows a digit
 * at once; scrollToNumber makes the next scroll (driven by NumberAnimatorNew) roll the shown digit
 * up and the new one in from below.
 */
public class NumberViewNew extends View {
    private static final int[] DIGITS = {R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3,
            R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9};
    private int number;
    private int target;
    private float offset;

    public NumberViewNew(Context context) {
        super(context);
    }

    public NumberViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number) {
        this.number = number;
        this.target = number;
        offset = 0;
        invalidate();
    }

    public void scrollToNumber(int number) {
        target = number;
    }

    public void resetNumber() {
        setNumber(0);
    }

    public void onScrollStart() {
        offset = 0;
    }

    /** The animated value runs from 0 to minus this view's height. */
    public void onScrollUpdate(ValueAnimator animation) {
        offset = (float) animation.getAnimatedValue();
        invalidate();
    }

    public void onScrollEnd() {
        setNumber(target);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDigit(canvas, number, offset);
        if (target != number) {
            drawDigit(canvas, target, offset + getHeight());
        }
    }

    private void drawDigit(Canvas canvas, int digit, float top) {
        Drawable drawable = getContext().getResources().getDrawable(DIGITS[digit]);
        drawable.setBounds(0, (int) top, getWidth(), (int) top + getHeight());
        drawable.draw(canvas);
    }
}
