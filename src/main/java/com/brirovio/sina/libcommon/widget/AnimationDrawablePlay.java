/*
 * Drives an ImageView through its frames in one of two ways: by stepping its own array of drawable
 * ids on a main-thread Handler, or by starting an AnimationDrawable taken from the view. The next
 * Runnable shows frames[index], advances index and posts itself again after duration ms. At the
 * end it wraps to the start when loop is set, or stops and calls onFinish. When animationDrawable
 * is set, start, stop and isRunning use it instead of the Runnable. Many setters are aliases that
 * forward to a single implementation.
 */
package com.brirovio.sina.libcommon.widget;

import android.graphics.ColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Plays a frame animation on an ImageView one frame at a time (so long sequences do not load all
 * their bitmaps at once): either a list of drawable ids with a frame duration, or an
 * animation-list drawable (play). Built with create() and the setters, then start().
 */
public class AnimationDrawablePlay {

    public interface OnAnimationPlayListener {
        void onFinish();

        void onStart();
    }

    /**
     * Bound to the main looper, so frames change on the UI thread whichever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private int[] frames;
    private int duration;
    private boolean loop;
    /**
     * Index of the next frame to show. prepare and restart reset it to 0; stop leaves it as is, so
     * a later start continues from there.
     */
    private int index;
    private boolean running;
    private OnAnimationPlayListener listener;
    private AnimationDrawable animationDrawable;
    private boolean autoPlay;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Returns without calling onFinish when the player is stopped or released, or has no
            // frames.
            if (!running || imageView == null || frames == null || frames.length == 0) return;
            // Past the last frame: with 3 frames it shows 0, 1, 2, then on the fourth tick either
            // stops with onFinish or wraps to 0.
            if (index >= frames.length) {
                if (!loop) {
                    running = false;
                    if (listener != null) listener.onFinish();
                    return;
                }
                index = 0;
            }
            imageView.setImageResource(frames[index++]);
            // Each frame is held for duration ms, so the last frame stays up for a full duration
            // before the end is noticed.
            handler.postDelayed(this, duration);
        }
    };

    public static AnimationDrawablePlay create() {
        return new AnimationDrawablePlay();
    }

    public static AnimationDrawablePlay builder() {
        return create();
    }

    public static AnimationDrawablePlay getInstance() {
        return create();
    }

    public AnimationDrawablePlay setImageView(View view) {
        // The cast throws ClassCastException if the view is not an ImageView.
        this.imageView = (ImageView) view;
        return this;
    }

    public AnimationDrawablePlay target(View view) {
        return setImageView(view);
    }

    public AnimationDrawablePlay setTarget(View view) {
        return setImageView(view);
    }

    public AnimationDrawablePlay into(View view) {
        return setImageView(view);
    }

    public AnimationDrawablePlay with(View view) {
        return setImageView(view);
    }

    public AnimationDrawablePlay setView(View view) {
        return setImageView(view);
    }

    /**
     * Stops whatever played before on this object, so it can be set up again.
     */
    public AnimationDrawablePlay prepare() {
        stop();
        index = 0;
        return this;
    }

    public AnimationDrawablePlay setFrames(int[] frames, int duration, boolean loop) {
        this.frames = frames;
        this.duration = duration;
        this.loop = loop;
        return this;
    }

    public AnimationDrawablePlay frames(int[] frames, int duration, boolean loop) {
        return setFrames(frames, duration, loop);
    }

    public AnimationDrawablePlay setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public AnimationDrawablePlay setRepeat(boolean repeat) {
        return setLoop(repeat);
    }

    /**
     * Tints the frames with the filter.
     */
    public AnimationDrawablePlay colorFilter(ColorFilter filter) {
        // imageView is used directly here, so a view must be set first.
        imageView.setColorFilter(filter);
        return this;
    }

    /**
     * Uses an animation-list drawable as the frames; start() then runs it.
     */
    public AnimationDrawablePlay resource(int drawableRes) {
        // Sets the drawable on the view at once. If it is not an animation-list, animationDrawable
        // is cleared and start falls back to the frame array.
        imageView.setImageResource(drawableRes);
        Drawable d = imageView.getDrawable();
        animationDrawable = d instanceof AnimationDrawable ? (AnimationDrawable) d : null;
        return this;
    }

    public AnimationDrawablePlay setOneShot(boolean oneShot) {
        return setLoop(!oneShot);
    }

    public AnimationDrawablePlay setOnAnimationPlayListener(OnAnimationPlayListener listener) {
        this.listener = listener;
        return this;
    }

    public AnimationDrawablePlay setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Ends the set-up; with auto play on it starts.
     */
    public AnimationDrawablePlay build() {
        return autoPlay ? start() : this;
    }

    public AnimationDrawablePlay start() {
        // onStart fires on every call, including those from resume and restart, and before the
        // first frame is shown.
        if (listener != null) listener.onStart();
        if (animationDrawable != null) {
            animationDrawable.start();
            return this;
        }
        // Removing any pending tick first keeps repeated start calls from running two chains that
        // would advance frames twice as fast.
        handler.removeCallbacks(next);
        running = true;
        handler.post(next);
        return this;
    }

    /**
     * Starts, looping or once.
     */
    public AnimationDrawablePlay start(boolean loop) {
        setLoop(loop);
        // Looping maps to oneShot = false on the AnimationDrawable path as well.
        if (animationDrawable != null) animationDrawable.setOneShot(!loop);
        return start();
    }

    public AnimationDrawablePlay play(boolean loop) {
        return start(loop);
    }

    public void resume() {
        if (!isRunning()) start();
    }

    /**
     * Shows an animation-list drawable on the view and starts it.
     */
    public AnimationDrawablePlay play(int drawableRes) {
        // Stops the frame chain first so the two modes don't both drive the view. A drawable that
        // is not an animation-list is simply shown. Unlike start, this does not call onStart.
        stop();
        imageView.setImageResource(drawableRes);
        Drawable d = imageView.getDrawable();
        if (d instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) d;
            animationDrawable.start();
        }
        return this;
    }

    public void restart() {
        stop();
        // Resets to the first frame, so a restart always begins at frame 0.
        index = 0;
        start();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(next);
        if (animationDrawable != null) animationDrawable.stop();
    }

    public boolean isRunning() {
        // Reports the AnimationDrawable's own state when one is set, and otherwise the flag the
        // Runnable checks.
        return animationDrawable != null ? animationDrawable.isRunning() : running;
    }

    public boolean isPlaying() {
        return isRunning();
    }

    /**
     * Stops and clears the view's image.
     */
    public void clear() {
        stop();
        if (imageView != null) imageView.setImageDrawable(null);
    }

    /**
     * Stops and lets go of the view.
     */
    public void release() {
        clear();
        // After clear, the references are dropped. Setters that use imageView need setImageView
        // again before they work.
        animationDrawable = null;
        imageView = null;
        frames = null;
        listener = null;
    }
}
