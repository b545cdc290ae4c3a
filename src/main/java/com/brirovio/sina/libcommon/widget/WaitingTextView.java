/*
 * Animates zero to three dots after a fixed text while the view is attached, cycling with a
 * repeating ValueAnimator. The base text is the current text with a trailing "..." removed;
 * setText(String) recomputes it and restarts the animation. Each animation update stores a dot
 * index and invalidates, and onDraw writes the base text plus that many dots through the
 * superclass setText. Width is measured for the base text with three dots so the widest frame
 * always fits.
 */
package com.brirovio.sina.libcommon.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

public class WaitingTextView extends AppCompatTextView
{

	private String baseText;

	private int cachedWidth;

	private boolean widthFixed;

	/**
	 * Index 0 shows no dots; the animator's final value 4 has no entry, so onDraw skips it.
	 */
	private String[] dots = new String[] { "", ".", "..", "..." };

	private int dotIndex;

    private ValueAnimator animator;

	public WaitingTextView(Context context)
	{
		super(context);
		resetBaseText();
	}

	public WaitingTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		resetBaseText();
	}

	public WaitingTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		resetBaseText();
	}

	public void setText(String string)
	{
        stopAnimation();
		super.setText(string);
        widthFixed = false;
		resetBaseText();
	}

    private void resetBaseText()
    {
        baseText = getText().toString();
        // E.g. "Loading..." gives "Loading"; a text of just "..." is kept whole.
        if (baseText.endsWith("...") && baseText.length() > 3)
        {
            baseText = baseText.substring(0, baseText.length() - 3);
        }
        // During the constructors the view is not yet attached, so onAttachedToWindow starts the
        // animation instead.
        if (ViewCompat.isAttachedToWindow(this))
        {
            startAnimation();
        }
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureHeight(int measureSpec)
	{
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		// Ascent is negative, hence the absolute values; any non-exact mode gets the font's line
		// height with no padding added.
		return mode == MeasureSpec.EXACTLY ? size
				: (int) (Math.abs(getPaint().ascent()) + Math.abs(getPaint().descent()));
	}

	private int measureWidth(int measureSpec)
	{
		if (widthFixed)
		{
			return cachedWidth;
		}
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY)
		{
			cachedWidth = size;
		} else
		{
			// Measured with the longest dot string so every frame fits; under UNSPECIFIED this is
			// recomputed on each pass.
			cachedWidth = (int) Math.ceil(getPaint().measureText(baseText + dots[dots.length - 1]))
					+ getCompoundPaddingLeft() + getCompoundPaddingRight();
			if (mode == MeasureSpec.AT_MOST)
			{
				// Under AT_MOST the width is measured once from the base text with the longest dots
				// and kept until setText, so changing dots do not resize the view.
				cachedWidth = Math.min(cachedWidth, size);
				widthFixed = true;
			}
		}
		return cachedWidth;
	}

    private void stopAnimation()
    {
        if (animator != null)
        {
            // Listeners are removed before cancel so no further update invalidates; nulling makes
            // startAnimation build a fresh animator.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void startAnimation()
    {
        if (animator == null)
        {
            // Values 0 to 4 over 1200 ms, so each dot count shows for about 300 ms per cycle.
            animator = ValueAnimator.ofInt(0, 4);
            animator.setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    dotIndex = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        stopAnimation();
    }

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (dotIndex < dots.length)
		{
			// This is TextView's CharSequence setText, so unlike setText(String) here it neither
			// stops the animation nor resets baseText.
			super.setText(baseText + dots[dotIndex]);
		}
	}
}
