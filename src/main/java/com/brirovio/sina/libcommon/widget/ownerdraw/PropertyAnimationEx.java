/*
 * Wraps a ValueAnimator that writes each animated float into one field of a scene node's
 * Transform, chosen by the property code. Start, cancel and stop are posted to the main thread's
 * handler, so they can be called from any thread and take effect later, in call order. While the
 * animation runs, the node's runningAnimations counter is raised, which makes BaseView.isActive
 * true so the scene keeps redrawing. Start also calls OwnerDraw.prepare, and an optional listener
 * receives the start, every value and the end.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

/**
 * Animates one transform property of a scene node from one value to another: 0 scale, 1 and 2
 * alpha, 3 vertical offset, 4 horizontal translation.
 */
public class PropertyAnimationEx {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BaseView target;
    private final int property;
    private final ValueAnimator animator;
    private IAnimationExListener listener;
    /**
     * Records whether this animation has already added one to the target's counter, so repeated
     * start or end callbacks neither count it twice nor take the counter below its real value.
     */
    private boolean counted;

    private PropertyAnimationEx(BaseView target, int property, float from, float to, int duration) {
        this.target = target;
        this.property = property;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        // Runs on each frame: the value is applied to the transform before the listener hears of
        // it, so a listener reading the node sees the new value.
        animator.addUpdateListener(a -> {
            float value = (Float) a.getAnimatedValue();
            apply(value);
            if (listener != null) listener.onAnimationUpdate(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!counted) {
                    counted = true;
                    target.runningAnimations++;
                }
                OwnerDraw.prepare();
                if (listener != null) listener.onAnimationStart(PropertyAnimationEx.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after a cancel, so the counter drops on
                // cancel as well.
                if (counted) {
                    counted = false;
                    target.runningAnimations--;
                }
                if (listener != null) listener.onAnimationEnd(PropertyAnimationEx.this);
            }
        });
    }

    public static PropertyAnimationEx create(BaseView target, int property, float from, float to, int duration) {
        return new PropertyAnimationEx(target, property, from, to, duration);
    }

    private void apply(float value) {
        BaseView.Transform t = target.getTransform();
        switch (property) {
            case 0:
                t.setScale(value);
                break;
            case 1:
            case 2:
                t.setAlpha(value);
                break;
            case 3:
                t.setOffsetY(value);
                break;
            // Code 4, and any other code not matched above, sets the horizontal translation.
            default:
                t.setTranslationX(value);
                break;
        }
    }

    public BaseView getTarget() {
        return target;
    }

    public IAnimationExListener getListener() {
        return listener;
    }

    public PropertyAnimationEx setListener(IAnimationExListener listener) {
        this.listener = listener;
        return this;
    }

    public PropertyAnimationEx setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public PropertyAnimationEx setDuration(int duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        // Posting to the main looper means a start from a background thread still runs where
        // ValueAnimator has a Looper.
        mainHandler.post(animator::start);
    }

    public void startDelayed(int delay) {
        mainHandler.postDelayed(animator::start, delay);
    }

    /**
     * Stops where it is, without the end callback.
     */
    public void cancel() {
        // The listener is detached only around animator.cancel, so the end callback that cancel
        // fires reaches no listener while the counter still drops. The listener is then put back
        // for later starts.
        mainHandler.post(() -> {
            IAnimationExListener l = listener;
            listener = null;
            animator.cancel();
            listener = l;
        });
    }

    /**
     * Jumps to the end value and reports the end.
     */
    public void stop() {
        // ValueAnimator.end jumps to the final value, applies it through the update listener, then
        // fires the end callback.
        mainHandler.post(animator::end);
    }
}
