package com.fenvilin.showlive.anim;

import android.animation.Animator;

class NumberAnimator$1 implements android.animation.Animator.AnimatorListener {
    NumberAnimator numberAnimator;

    public void onAnimationCancel(Animator animator) {
        ;
    }

    /**
     * Clears playing and notifies only when an end listener is set; without one, playing is left
     * unchanged.
     */
    public void onAnimationEnd(Animator animator) {
        if (NumberAnimator.getPlayEndListener(numberAnimator) != null) {
            NumberAnimator.setPlaying(numberAnimator, false);
            NumberAnimator.getPlayEndListener(numberAnimator).onPlayEnd();
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        // 0 is View.VISIBLE, so the container appears as the animation starts.
        NumberAnimator.getContainer(numberAnimator).setVisibility(0);
    }
}
