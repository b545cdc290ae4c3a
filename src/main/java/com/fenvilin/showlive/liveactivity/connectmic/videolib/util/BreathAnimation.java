/*
 * Drives a view's alpha through a breathing pulse. An ObjectAnimator runs alpha from 0 to 1, but
 * the interpolator turns each cycle into a quick rise to full opacity and a slower fade back to
 * transparent. The cycle repeats the given count, 2 by default, so three cycles in all. When the
 * animator ends, naturally or through stop, the view is set back to fully opaque.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * 呼吸灯动画效果
 * <p>
 * >使用非常简单
 * <pre>
 * BreathAnimation animation = new BreathAnimation(view); //传入View, 默认时长2000, 重复两次
 * animation.start();
 * animation.stop();
 * </pre>
 * <p>
 */

public class BreathAnimation {
    private final ObjectAnimator animator;
    View view;

    public BreathAnimation(final View target) {
        this.view = target;
        animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        animator.setDuration(2000L);
        animator.setInterpolator(new BreatheInterpolator());
        animator.setRepeatCount(2);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The interpolator ends each cycle at alpha 0, so this restores full opacity once
                // the animator finishes.
                target.setAlpha(1f);
            }
        });
    }

    public BreathAnimation(final View target, long duration, int repeat) {
        this.view = target;
        animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new BreatheInterpolator());
        animator.setRepeatCount(repeat);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                target.setAlpha(1f);
            }
        });
    }

    public void start() {
        // A start call while running is ignored, so a cycle in progress is not restarted.
        if (animator.isRunning()) return;
        animator.start();
    }

    public void stop() {
        // end jumps to the final frame and fires onAnimationEnd, so the view also goes back to
        // alpha 1.
        animator.end();
    }

    static class BreatheInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            // 把输入放大到0~6区间
            input *= 6;
            float radio = 0;
            // Scaled input below 2 rises along a sine half-wave: input 0 gives 0, input 1 gives
            // 0.5, input 2 gives 1.
            if (input >= 0 && input < (1 - 0.6666666f) * 6) {// 渐显区域, 每个循环 渐显花去1/3
                radio = (float) ((Math.sin(3.1416f / (1.0f / 3 * 6) * (input - (1.0f / 3 * 6) / 2 - 0)) * 0.5) + 0.5);
            } else if (input >= (1 - 0.6666666f) * 6 && input < 6) {// 渐隐区域, 每个循环 渐隐花去2/3
                // From 2 up to 6 the squared sine falls: input 2 gives 1, input 4 gives 0.25.
                // Input 6 is excluded, so an unscaled input of exactly 1 returns 0.
                radio = (float) Math.pow((Math.sin(3.1416f / (0.6666666f * 6) * (input - (2.6666667f * 6) / 2 - 0)) * 0.5) + 0.5, 2);
            }
            return radio;
        }
    }
}
