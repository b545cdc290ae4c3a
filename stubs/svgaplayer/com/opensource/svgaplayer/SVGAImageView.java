// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served) SVGAImageView. The stand-in renders
// nothing: an animation that starts is over at once, and the callback is told so on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback mCallback;
    private boolean mAnimating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void startAnimation() {
        mAnimating = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mAnimating) {
                    return;
                }
                mAnimating = false;
                if (mCallback != null) {
                    mCallback.onStep(0, 1.0);
                    mCallback.onFinished();
                }
            }
        });
    }

    public void stopAnimation() {
        mAnimating = false;
    }

    public void clear() {
        setImageDrawable(null);
    }
}
