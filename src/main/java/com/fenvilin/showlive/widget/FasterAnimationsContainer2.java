/*
 * Plays a looping frame animation on an ImageView, as FasterAnimationsContainer does, and logs
 * each tick and visibility check under the "upgrade" tag. A Handler-posted Runnable moves a cyclic
 * frameIndex, starts a background decode into a single reused bitmap, and reposts itself after
 * that frame's duration. When running is false or the softly held ImageView is gone, the loop ends
 * and the stopped listener is called. While the view is off screen, ticks are only rescheduled.
 */
package com.fenvilin.showlive.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.brirovio.sina.libcommon.utils.UtilLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class FasterAnimationsContainer2 {
    private ArrayList<AnimationFrame> frames;
    private int frameIndex;
    private Bitmap reusableBitmap;
    private boolean running;
    private boolean isAnimating;
    private Handler handler;
    private OnAnimationStoppedListener stoppedListener;
    private OnAnimationFrameChangedListener frameChangedListener;
    private SoftReference<ImageView> imageViewRef;

    /**
     * Every read goes through container, so that field must be set before the runnable is first
     * posted.
     */
    private class FramesSequenceAnimation implements Runnable {
        FasterAnimationsContainer2 container;

        @Override
        public void run() {
            UtilLog.log("upgrade", "run");
            ImageView imageView = container.imageViewRef.get();
            // A stop is noticed only on the next tick; until then, already-posted work still runs.
            if (!container.running || imageView == null) {
                container.isAnimating = false;
                if (container.stoppedListener != null) {
                    container.stoppedListener.onAnimationStopped();
                }
                return;
            }
            // isAnimating stays true while ticks keep being rescheduled, including while the view
            // is hidden.
            container.isAnimating = true;
            // run only when the View is on screen
            if (imageView.isShown()) {
                UtilLog.log("upgrade", "imageView.isShown()");
                AnimationFrame frame = container.nextFrame();
                // A null frame occurs only with an empty frame list; the loop returns without
                // reposting or calling the stopped listener.
                if (frame == null) {
                    return;
                }
                container.new GetImageDrawableTask(imageView).execute(frame.getImageResId());
                // The delay is counted from when the decode starts, so a decode slower than the
                // frame's duration lets ticks overlap.
                container.handler.postDelayed(this, frame.getDuration());
            } else {
                UtilLog.log("upgrade", "imageView.isShown()       [NO]");
                // while hidden, check again after the current frame's duration
                if (container.frameIndex < container.frames.size()) {
                    // The index check prevents an IndexOutOfBoundsException on an empty list. In
                    // that case the loop stops here without notifying anyone.
                    container.handler.postDelayed(this, container.frames.get(container.frameIndex).getDuration());
                }
            }
        }
    }

    public interface OnAnimationStoppedListener {
        void onAnimationStopped();
    }

    public interface OnAnimationFrameChangedListener {
        void onFrameChanged(int frameIndex);
    }

    /**
     * Holds a frame's drawable resource id and its on-screen duration in milliseconds.
     */
    private class AnimationFrame {
        private int imageResId;
        private int duration;

        public int getDuration() {
            return duration;
        }

        public int getImageResId() {
            return imageResId;
        }
    }

    /**
     * Decodes a frame in the background; onPostExecute applies it on the main thread and reports
     * the index.
     */
    private class GetImageDrawableTask extends AsyncTask<Integer, Void, Drawable> {
        private ImageView imageView;

        public GetImageDrawableTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @SuppressLint("NewApi")
        @Override
        protected Drawable doInBackground(Integer... params) {
            Drawable drawable;
            // Below API 11, inBitmap is not available, so each frame is loaded as a new drawable.
            if (Build.VERSION.SDK_INT < 11) {
                drawable = imageView.getContext().getResources().getDrawable(params[0]);
            } else {
                // 3.0 之后，利用 inBitmap 内存复用的特性，完成动画帧展示.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoded bitmap must be mutable to be accepted as inBitmap on the next
                // decode.
                options.inMutable = true;
                if (reusableBitmap != null) {
                    // this option allows to reuse bitmaps when loading options
                    options.inBitmap = reusableBitmap;
                }

                // Each decode overwrites the shared reusableBitmap, which the drawable already on
                // screen also points to.
                reusableBitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(), params[0], options);

                drawable = new BitmapDrawable(imageView.getContext().getResources(), reusableBitmap);
            }

            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            if (result != null) {
                imageView.setImageDrawable(result);
            }

            // The reported index is the current frameIndex when the task completes, not
            // necessarily the index that was decoded.
            if (frameChangedListener != null) {
                frameChangedListener.onFrameChanged(frameIndex);
            }
        }
    }

    /**
     * The index moves forward and wraps at the list size. With 3 frames, the sequence from 0 is 1,
     * 2, 0.
     */
    private AnimationFrame nextFrame() {
        frameIndex++;
        if (frameIndex >= frames.size()) {
            frameIndex = 0;
        }
        if (frames.size() > 0) {
            return frames.get(frameIndex);
        }
        return null;
    }
}
