/*
 * Adapter from ValueAnimator frame callbacks to UserGuideWrap. The wrap is fixed at construction
 * and gets the animator object itself on each frame, not a value taken from it.
 */
package com.fenvilin.showlive.liveactivity.handler;

import android.animation.ValueAnimator;

/**
 * Passes every animation frame to its wrap's onStepValue.
 */
public final class UserGuideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final UserGuideWrap wrap;

    public UserGuideUpdateListener(UserGuideWrap wrap) {
        this.wrap = wrap;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.wrap.onStepValue(valueAnimator);
    }
}
