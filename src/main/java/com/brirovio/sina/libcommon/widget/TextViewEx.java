/*
 * Shows one line of text that slides sideways with translationX animations when it is wider than
 * the view. setText lazily builds a TextView inside an inner container, caches the text's pixel
 * width and sizes the container to it. updateScrolling then uses that width to decide whether to
 * build and start an AnimatorSet, and onLayout retries the decision when text was set before the
 * view had a width. Loop mode restarts itself after each pass; the other modes report their end to
 * the ScrollListener.
 */
package com.brirovio.sina.libcommon.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.brirovio.sina.libcommon.R;

import java.util.ArrayList;
import java.util.List;

public class TextViewEx extends FrameLayout {

    /**
     * Values for mode. Any mode other than 1 or 2 builds the one-way scroll in initAnimator, and 0
     * turns scrolling off in needsScroll.
     */
    private static final int TYPE_LOOP = 1;
    private static final int TYPE_HORI = 2;
    private static final int TYPE_SCROLL = 3;



    private TextView textView;
    private FrameLayout container;
    private float textSize;
    private int textColor = 0xffffffff;
    private boolean shadow;
    private int align;

    /**
     * Mode.
     */
    private int mode = TYPE_LOOP;

    private int startDelay = 1000;
    private long speed = 9; //每移动一像素所用的毫秒数

    private boolean scrollable;
    /**
     * measureDirty is set by each new text and cleared once needsScroll compares it with a real
     * width; pendingStart remembers whether that text asked to start by itself.
     */
    private boolean measureDirty;
    private boolean pendingStart;
    private int textWidth;

    private ScrollListener scrollListener;

    private AnimatorSet animatorSet;

    private boolean wrapWidth;

    /**
     * When true, the width check is skipped, the text always animates, and the one-way scroll
     * covers only a third of the overflow.
     */
    public boolean compact;

    public TextViewEx(Context context) {
        super(context);
        init(context, null);
    }

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        try {
            // A failure here is only logged and leaves the fields as they stood at that point.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeText);
            align = a.getInteger(R.styleable.MarqueeText_align, 0);
            textSize = a.getDimension(R.styleable.MarqueeText_mTextSize, spToPx(getContext(), 12f));
            textColor = a.getColor(R.styleable.MarqueeText_mTextColor, textColor);
            shadow = a.getBoolean(R.styleable.MarqueeText_shadowLayer,false);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setClickable(false);
    }

    public boolean needsScroll(CharSequence text) {
        // Returns false without clearing measureDirty while the view has no width, so onLayout can
        // retry later. The comparison uses textWidth cached by setText, not the argument.
        if ( getWidth() == 0 || mode == 0)
            return false;

        measureDirty = false;

        return textWidth > getWidth();
    }


    private void updateScrolling(boolean force) {
        if (measureDirty && !compact) {
            scrollable = needsScroll(getText());
        }
        if (scrollable || compact) {
            if (animatorSet == null) {
                initAnimator();
            }
            // initAnimator builds nothing in one-way mode when the text fits, so there is nothing
            // to start.
            if (animatorSet == null)
                return;
            // A plain call leaves a running set alone. A forced call comes from the loop restart
            // and starts the set again.
            if (!force) {
                if (!animatorSet.isRunning()) {
                    animatorSet.start();
                }
            } else {
                animatorSet.start();
            }
        } else if (!force) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    }

    public boolean isScrolling() {
        return animatorSet != null && animatorSet.isRunning();
    }

    private void updateWidth() {
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Text narrower than the view is centred across the full width. getMeasuredWidth is 0
        // before the first measure, so early calls take the else branch.
        if (textWidth < getMeasuredWidth()) {
            this.textView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.setLayoutParams(params);
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Otherwise the container takes the text's width so the TextView is not clipped,
            // unless setWidthWrap asked for the view's width.
            linearParams.width = wrapWidth ? getMeasuredWidth() : textWidth;
        }
        container.setLayoutParams(linearParams);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollable = false;
        measureDirty = false;
        stopScrolling();
        scrollListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only for text set with autoStart before the view had a width, because measureDirty
        // stays true until needsScroll sees one.
        if (measureDirty && pendingStart && !compact && getWidth() > 0) {
            updateScrolling(false);
        }
    }

    public void setText(int resId) {
        setText(resId, TYPE_LOOP);
    }

    public void setText(int resId, int mode) {
        setText(getContext().getString(resId), mode);
    }

    public void setText(String text) {
        setText(text, TYPE_LOOP);
    }

    public void setText(CharSequence text, int mode) {
        setText(text, mode, true);
    }

    public void setText(CharSequence text, int mode, boolean autoStart) {
        // The mode is stored before the same-text check, so repeating the text changes only the
        // mode and leaves any running scroll as it is.
        this.mode = mode;

        if (isSameText(text)) {
            return;
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            // Cancelling runs the listener's cancel handler, which resets the offset and marks the
            // set cancelled so it does not loop.
            textView.setTranslationX(0);
        }

        createTextView();

        textView.setSingleLine();
        textView.setText(text);
        textWidth = (int) Layout.getDesiredWidth(textView.getText(), textView.getPaint());
        measureDirty = true;
        pendingStart = autoStart;
        updateWidth();
        if (autoStart)
            updateScrolling(false);
    }


    private boolean isSameText(CharSequence text) {
        // Empty text on either side never counts as equal, so empty text always goes through.
        return textView != null && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(textView.getText()) && text.toString().compareTo(textView.getText().toString()) == 0;
    }

    private void initAnimator() {

        float textWidth = measureTextWidth();
        List<Animator> animList = new ArrayList<>();

        if (mode == TYPE_LOOP || mode == TYPE_HORI) {

            // The text slides fully out to the left and then back in from the right edge. At 9 ms
            // per pixel, a 300 px text in a 200 px view takes 2700 ms out and 1800 ms in.
            ObjectAnimator objOutAnim = ObjectAnimator.ofFloat(textView, "translationX", 0, -textWidth);
            objOutAnim.setDuration((long) (textWidth * speed));

            ObjectAnimator objInAnim = ObjectAnimator.ofFloat(textView, "translationX", getMeasuredWidth(), 0);
            objInAnim.setDuration(getMeasuredWidth() * speed);

            animList.add(objOutAnim);
            animList.add(objInAnim);

        } else {

            // Scrolls only far enough to show the end: a 300 px text in 200 px moves 100 px in 900
            // ms, or 33 px in 297 ms if compact.
            int scrollWidth = (int) (textWidth - getWidth());
            if (scrollWidth < 0)
                return;
            scrollWidth = compact ? scrollWidth / 3 : scrollWidth;
            ObjectAnimator objOutAnim = ObjectAnimator.ofFloat(textView, "translationX", 0, -scrollWidth);
            objOutAnim.setDuration(scrollWidth * speed);
            animList.add(objOutAnim);
        }

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animList);
        animatorSet.setInterpolator(new LinearInterpolator());
        // startDelay is read only here, so a later change affects only a set built afterwards.
        animatorSet.setStartDelay(startDelay);
        animatorSet.addListener(new Animator.AnimatorListener() {
            // AnimatorSet.cancel also calls onAnimationEnd, so this flag keeps a cancelled pass
            // from restarting the loop.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animator) {
                cancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Loop mode never reports an end. It restarts with an 8 s delay that stays on the
                // set for every later pass.
                if (mode != TYPE_LOOP) {
                    if (scrollListener != null)
                        scrollListener.onScrollEnd();
                } else {
                    if (mode == TYPE_LOOP) {
                        if (!cancelled) {
                            animatorSet.setStartDelay(8000);
                            updateScrolling(true);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                textView.setTranslationX(0);
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void createTextView() {

        // Built once, on the first setText, and only here does it get the attribute styling.
        if (textView == null) {
            textView = new TextView(getContext());

            if (shadow) {
                textView.setShadowLayer(1.5f, 1.5f, 1.5f, Color.BLACK);
            }

            if (wrapWidth) {
                textView.setMaxLines(1);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }

            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextAlignment(align);
            container = new FrameLayout(getContext());
            // The TextView gets its natural width and full height; updateWidth later resizes the
            // container around it.
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(this.textView, linearParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(container);
        }

    }


    public void stopScrolling() {
            if (animatorSet != null) {
                animatorSet.cancel();
                textView.setTranslationX(0);
            }
    }

    /**
     * 立刻开始滚动,注意,要在setText之后调用
     */
    public void startScrollNow() {
        // Has effect only if no animator exists yet, because initAnimator copies the delay when it
        // builds the set.
        startDelay = 0;
        updateScrolling(false);
        if (scrollListener != null) {
            scrollListener.onScrollStart();
        }
    }

    /**
     * 获取持续时间.
     */
    public long getDuration(int mode) {
        // Needs a TextView, so call it only after setText; it returns 0 when the text fits. A 300
        // px text in 200 px at speed 9 gives (300 + 200) * 9 = 4500 ms in loop or horizontal mode
        // and (300 - 200) * 9 = 900 ms in scroll mode.
        if (getMeasuredWidth() >= measureTextWidth())
            return 0;
        float total = measureTextWidth();
        float width = getMeasuredWidth();
        long dur = 0;
        if (mode == TYPE_LOOP || mode == TYPE_HORI) {
            total += width;
            dur = (long) (total * speed);
        } else if (mode == TYPE_SCROLL) {
            dur = (long) ((total - width) * speed);
        }
        return dur;
    }


    public float measureTextWidth() {
        float textWidth = Layout.getDesiredWidth(textView.getText(), textView.getPaint());
        return textWidth;
    }


    public CharSequence getText() {
        if (textView != null)
            return textView.getText();
        else
            return "";
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setTextColor(String color) {
        // Parse failures are only logged. Before the first setText there is no TextView, and the
        // colour is dropped.
        try {
            if (textView != null) {
                int linkTextColor = Color.parseColor(color);
                textView.setTextColor(linkTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Also replaces the text colour, and does nothing before setText.
	 */
	public void setShadowLayer(@ColorInt int textColor, float radius, float dx, float dy, int shadowColor) {
		if (textView != null) {
			textView.setTextColor(textColor);
			textView.setShadowLayer(radius,dx,dy,shadowColor);
		}
	}

    public void setTextColor(@ColorRes int colorRes) {
        if (textView != null) {
            textView.setTextColor(getContext().getResources().getColor(colorRes));
        }
    }

    public interface ScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }

    private float spToPx(Context context, Float sp) {
        // scaledDensity includes the user's font scale: 12 sp at 3.0 gives 36 px.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * density;
    }

    public void setWidthWrap() {
        // Read when the TextView is first built and in updateWidth, so call it before setText.
        wrapWidth = true;
    }
}
