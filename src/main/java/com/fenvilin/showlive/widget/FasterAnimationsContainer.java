/*
 * Frame-by-frame animation of an ImageView that loads one frame bitmap at a time. A Runnable
 * posted on a Handler moves frameIndex cyclically on each tick. It starts an AsyncTask that
 * decodes that frame's resource into one shared, reused bitmap, then reposts itself after the
 * frame's duration. The loop stops when running is false or the ImageView behind the SoftReference
 * has been collected, and then it notifies the stopped listener. While the view is not shown, the
 * loop only reschedules and does not advance.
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

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class FasterAnimationsContainer {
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
     * The container field must be set before this is posted, because run reads every piece of
     * state through it.
     */
    private class FramesSequenceAnimation implements Runnable {
        FasterAnimationsContainer container;

        @Override
        public void run() {
            ImageView imageView = container.imageViewRef.get();
            // When stopped, the runnable does not repost, so the loop ends here. It clears
            // isAnimating and notifies the listener once.
            if (!container.running || imageView == null) {
                container.isAnimating = false;
                // stop the animation here, whether it is just stopped or the reference of the ImageView was lost
                if (container.stoppedListener != null) {
                    container.stoppedListener.onAnimationStopped();
                }
                return; // stop the animation here
            }
            // Frames are advanced only while isShown() is true; when hidden, the current frame's
            // duration is used as the recheck interval and frameIndex is left unchanged.
            container.isAnimating = true;
            // run only when the View is on screen
            if (imageView.isShown()) {
                AnimationFrame frame = container.nextFrame();
                // A null frame means the list is empty; the loop then ends without notifying the
                // stopped listener.
                if (frame == null) {
                    return;
                }
                container.new GetImageDrawableTask(imageView).execute(frame.getImageResId());
                // The next tick is scheduled as soon as the decode starts, not when it finishes.
                // With a 40 ms duration, ticks come about every 40 ms even if decoding takes
                // longer.
                container.handler.postDelayed(this, frame.getDuration());
            } else if (container.frameIndex < container.frames.size()) {
                // while hidden, check again after the current frame's duration
                container.handler.postDelayed(this, container.frames.get(container.frameIndex).getDuration());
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
     * One frame: a drawable resource id and how long it stays on screen, in milliseconds.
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
     * Decodes one frame's resource off the main thread and sets it on the ImageView in
     * onPostExecute, which runs on the main thread.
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
            // inBitmap reuse is only available from API 11, so older platforms decode a new
            // drawable every time.
            if (Build.VERSION.SDK_INT < 11) {
                // 如果 SDK 的版本小于 11(就是 3.0 之前)，正常解码获取 drawable
                drawable = imageView.getContext().getResources().getDrawable(params[0]);
            } else {
                // 3.0 之后，利用 inBitmap 内存复用的特性，完成动画帧展示.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inMutable is set so the decoded bitmap can serve as inBitmap for the next
                // decode.
                options.inMutable = true;
                if (reusableBitmap != null) {
                    // this option allows to reuse bitmaps when loading options
                    options.inBitmap = reusableBitmap;
                }

                // reusableBitmap is shared by every task, so each decode writes into the bitmap
                // the previous drawable displays, and frames replace each other in the same
                // memory.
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

            if (frameChangedListener != null) {
                // frameIndex is read when the decode finishes, so it may already have moved past
                // the frame just displayed.
                frameChangedListener.onFrameChanged(frameIndex);
            }
        }
    }

    /**
     * The index wraps to 0 after the last frame. With 3 frames it goes 1, 2, 0, 1; from the
     * initial 0, the first frame shown is index 1.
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
