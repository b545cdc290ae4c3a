/*
 * Steps an AnimationDrawable's frames by hand: nextFrame advances a private index that wraps at
 * the frame count and tells the optional listener, and the current frame and its duration are read
 * at that index.
 */
package com.fenvilin.showlive.activity.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class AnimatedGifDrawable extends AnimationDrawable {
    private int currentFrame;
    private UpdateListener updateListener;

    public Drawable getCurrentDrawable() {
        return getFrame(currentFrame);
    }

    public int getCurrentDuration() {
        return getDuration(currentFrame);
    }

    public void nextFrame() {
        currentFrame = ++currentFrame % getNumberOfFrames();

        // notify listener
        if (updateListener != null) {
            updateListener.onFrameChanged();
        }
    }

    public interface UpdateListener {
        public void onFrameChanged();
    }
}
