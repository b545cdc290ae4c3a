/*
 * Each addHeart() adds a new ImageView and animates it for 3000 ms from the bottom centre to a
 * random point on the top edge, with positions computed by ValueAnimator through BezierEvaluator;
 * the view is removed when the animation ends. shouldSendLike() is a separate throttle that keeps
 * a single timestamp.
 */
package com.fenvilin.showlive.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvilin.showlive.R;

import java.util.Random;

/**
 * Floating hearts of the room likes: each addHeart() sends a random heart up from the bottom
 * centre along a curved path, fading out. Likes go to the server at most once a second.
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final int[] HEARTS = {R.mipmap.icon_like1, R.mipmap.icon_like2, R.mipmap.icon_like3,
            R.mipmap.icon_like4, R.mipmap.icon_like5, R.mipmap.icon_like6, R.mipmap.icon_like7};
    private static final long LIKE_INTERVAL = 1000;
    private final Random random = new Random();
    /**
     * 0 at first, so the first call passes.
     */
    private long lastLikeTime;

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True, and starts a new interval, when a like may be sent to the server now.
     */
    public boolean shouldSendLike() {
        long now = System.currentTimeMillis();
        // Calls at 0, 400 and 1000 ms return true, false, true, since only a passing call moves
        // lastLikeTime.
        if (now - lastLikeTime < LIKE_INTERVAL) {
            return false;
        }
        lastLikeTime = now;
        return true;
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(HEARTS[random.nextInt(HEARTS.length)]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, params);
        int width = getWidth();
        int height = getHeight();
        // Start is the heart's top-left corner when centred on the bottom edge; setX and setY
        // override the layout rules once the animation runs.
        PointF start = new PointF((width - heart.getDrawable().getIntrinsicWidth()) / 2f, height - heart.getDrawable().getIntrinsicHeight());
        // Math.max keeps nextInt's bound at least 1, since nextInt(0) throws before the layout has
        // a size.
        PointF end = new PointF(random.nextInt(Math.max(width, 1)), 0);
        // The first point lies in the lower half of the view, the second in the upper half.
        BezierEvaluator evaluator = new BezierEvaluator(
                new PointF(random.nextInt(Math.max(width, 1)), random.nextInt(Math.max(height / 2, 1)) + height / 2f),
                new PointF(random.nextInt(Math.max(width, 1)), random.nextInt(Math.max(height / 2, 1))));
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);
        animator.setDuration(3000);
        animator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            heart.setX(point.x);
            heart.setY(point.y);
            // Alpha is 1 minus the animated fraction, so it reaches 0 at the end.
            heart.setAlpha(1 - animation.getAnimatedFraction());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each heart at the end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        animator.start();
    }
}
