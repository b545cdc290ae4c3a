package com.brirovio.sina.libcommon.widget.ownerdraw;

/**
 * Callbacks of a PropertyAnimationEx; each does nothing unless overridden.
 */
public abstract class IAnimationExListener {

    public void onAnimationStart(PropertyAnimationEx animationEx) {
    }

    public void onAnimationUpdate(float value) {
    }

    public void onAnimationEnd(PropertyAnimationEx animationEx) {
    }
}
