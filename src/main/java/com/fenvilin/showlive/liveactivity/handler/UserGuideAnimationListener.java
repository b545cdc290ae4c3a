package com.fenvilin.showlive.liveactivity.handler;

import android.animation.ValueAnimator;

/**
 * Carries the start value, end value and target index into every frame, passing them with the
 * animator to UserGuideWrap.onGuideValue.
 */
public final class UserGuideAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int startValue;

    public final UserGuideWrap wrap;

    public final int endValue;

    public final int targetIndex;

    public UserGuideAnimationListener(int startValue, UserGuideWrap wrap, int endValue, int targetIndex) {
        this.startValue = startValue;
        this.wrap = wrap;
        this.endValue = endValue;
        this.targetIndex = targetIndex;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.wrap.onGuideValue(this.startValue, this.endValue, this.targetIndex, valueAnimator);
    }
}
