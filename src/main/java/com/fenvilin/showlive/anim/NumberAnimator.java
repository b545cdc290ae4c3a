/*
 * Drives a counted run of number animations inside a LinearLayout container and reports when the
 * whole run is over. ContainerAnimatorListener makes the container visible when an animation
 * starts, and when it ends clears the playing flag and calls the play-end listener. CountPlayEnd
 * instead lowers count once per finished play and forwards to the play-end listener only once
 * count reaches zero. Both nested listeners reach the private fields through the static accessors
 * and need their numberAnimator field set before any callback fires.
 */
package com.fenvilin.showlive.anim;

import android.widget.LinearLayout;
import android.animation.Animator;
import android.util.Log;
import android.view.View;

public class NumberAnimator {

    int count;
    private LinearLayout container;
    private boolean playing;

    private INumberPlayEnd playEndListener;

    static INumberPlayEnd getPlayEndListener(NumberAnimator animator) {
        return animator.playEndListener;
    }

    static LinearLayout getContainer(NumberAnimator animator) {
        return animator.container;
    }

    static void setPlaying(NumberAnimator animator, boolean playing) {
        animator.playing = playing;
    }

    static class ContainerAnimatorListener implements android.animation.Animator.AnimatorListener {
        NumberAnimator numberAnimator;

        public void onAnimationCancel(Animator animator) {
            ;
        }

        public void onAnimationEnd(Animator animator) {
            // When no play-end listener is set, this callback does nothing, including leaving the
            // playing flag as it was.
            if (NumberAnimator.getPlayEndListener(numberAnimator) != null) {
                NumberAnimator.setPlaying(numberAnimator, false);
                NumberAnimator.getPlayEndListener(numberAnimator).onPlayEnd();
            }
        }

        public void onAnimationRepeat(Animator animator) {
        }

        public void onAnimationStart(Animator animator) {
            NumberAnimator.getContainer(numberAnimator).setVisibility(View.VISIBLE);
        }
    }

    static class CountPlayEnd implements INumberPlayEnd {
        NumberAnimator numberAnimator;

        @Override
        public void onPlayEnd() {
            // Counts down one finished play. With count 3, only the third call brings it to 0,
            // clears playing and notifies the listener. A count already at 0 drops to -1, is
            // clamped back to 0, and still notifies.
            numberAnimator.count--;
            Log.w("gift", (new StringBuilder("play end count: ")).append(numberAnimator.count).toString());
            if (numberAnimator.count <= 0) {
                numberAnimator.count = 0;
                NumberAnimator.setPlaying(numberAnimator, false);
                if (NumberAnimator.getPlayEndListener(numberAnimator) != null) {
                    NumberAnimator.getPlayEndListener(numberAnimator).onPlayEnd();
                }
            }
        }
    }
}
