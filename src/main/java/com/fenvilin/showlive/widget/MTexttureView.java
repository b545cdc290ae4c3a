/*
 * Scrolls one line of text leftward across a transparent TextureView, one pixel per frame, from a
 * background HandlerThread. The surface callbacks record the size and start or stop the thread.
 * setText measures the text, draws one frame at once and restarts the timed frame chain. Each
 * frame runs under the view's monitor, the same lock setText holds, so the text and its width
 * never change mid-frame. Text that fits is drawn in place, centred when alignMode is 1; wider
 * text scrolls, wraps, and can stop after a repeat count, notifying the listener when stopAtEnd is
 * set.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;

import com.fenvilin.R;

import java.lang.ref.WeakReference;

public class MTexttureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Used both as the delay in milliseconds between scrolling frames and to estimate one pass: a
     * 200 px text gives a showingTimeOnce of 2000.
     */
    private static int speedFactor = 10; // 值越大，移动速度越慢
    private MyThread marqueeThread;
    private Paint paint;
    private int alpha;
    private OnMarqueeCompleteListener completeListener;
    int surfaceHeight = 0;
    int surfaceWidth = 0;
    private String text = "";
    private int offsetX = 0;
    int textWidth;
    private int alignMode = 0;
    private float textSize = 12F;
    private int textColor = Color.WHITE;
    private boolean surfaceReady = false;
    /**
     * drawFrame sets this to true when the text is wider than the surface minus 2 px, which is the
     * case that scrolls.
     */
    private boolean finished = true;
    private boolean forever = true;
    private int repeatCount = 1;
    private boolean stopAtEnd;
    float showingTimeOnce;


    public MTexttureView(Context context) {
        super(context);
        init(context, null);
    }

    public MTexttureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MTexttureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5
     * = 5.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void drawFrame(Canvas canvas) {
        if (canvas == null || !surfaceReady) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int height = surfaceHeight;
        int width = surfaceWidth;
        int paddingW = 2;
        if (textWidth <= (width - paddingW) && alignMode == 1) {
            offsetX = (width - textWidth) / 2;
        }
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Integer arithmetic centres the text box vertically: with height 40, top -15 and bottom
        // 4, the baseline is (40 + 15 - 4) / 2 = 25.
        float baseline = (height - fm.top - fm.bottom) / 2;
        finished = (textWidth - (width - paddingW)) > 0 ? true : false;

        // Text that fits is drawn at its offset without moving. With a listener and stopAtEnd set,
        // it reports completion and ends the thread straight away.
        if (!finished) {
            canvas.drawText(text, offsetX, baseline, paint);
            if (completeListener != null && stopAtEnd) {
                completeListener.onMarqueeComplete();
                stopScroll();
            }
            return;
        }

        canvas.drawText(text, offsetX, baseline, paint);
        // The text has fully left the left edge. It re-enters from the right while forever is set
        // or repeats remain; otherwise, with a listener and stopAtEnd, it is drawn at 0 one last
        // time before completion is reported.
        if (offsetX < -1 * textWidth) {
            if (isForever() || --repeatCount > 0) {
                offsetX = surfaceWidth + paddingW;
            } else {
                if (completeListener != null && stopAtEnd) {
                    canvas.drawText(text, 0, baseline, paint);
                    completeListener.onMarqueeComplete();
                    stopScroll();
                }
            }
        } else {
            offsetX -= 1f; // 每次往做移动1个像素
        }
    }

    private Point getFontSize() {
        Rect bounds = new Rect();
        paint.getTextBounds(text.toCharArray(), 0, text.length(), bounds);
        return new Point(bounds.width(), bounds.height());
    }

    private static float spToPx(Context context, Float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }

    public void init(Context context, AttributeSet attrs) {

        if (!isForever()) {
            repeatCount = getmMarqueeRepeatLimit();
        }
        TypedArray a = null;

        try {
            // Alignment is read from index 0 of the styleable; the size defaults to 12 sp in
            // pixels and the colour to white.
            a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeText);
            alignMode = a.getInteger(0, 0);
            this.textSize = a.getDimension(R.styleable.MarqueeText_marquee_text_size, spToPx(getContext(), 12F));
            this.textColor = a.getColor(R.styleable.MarqueeText_marquee_text_color, this.textColor);
            a.recycle();
        } catch (Exception e) {
        }
        alpha = 255;
        // Not opaque, so the pixels cleared on each frame show whatever lies behind the view.
        setOpaque(false);

        setSurfaceTextureListener(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        setClickable(false);
    }

    public boolean isForever() {
        return forever;
    }

    public OnMarqueeCompleteListener getMarqueeCompleteListener() {
        return completeListener;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getShowingTimeOnce() {
        return showingTimeOnce;
    }

    public int getmMarqueeRepeatLimit() {
        return repeatCount;
    }

    /**
     * Starts the chain only when the surface is up, a thread exists and it is not already looping,
     * so two chains do not run at once. postDraw clears pending frames, and the first frame
     * follows after 2000 ms.
     */
    public boolean resumeScroll() {
        if (surfaceReady && marqueeThread != null && !marqueeThread.looping) {
            marqueeThread.running = true;
            return marqueeThread.postDraw();
        }
        return false;
    }

    /**
     * Ends the drawing thread and rewinds the text; the next setText or surface creation makes a
     * new thread. Expects marqueeThread to be non-null.
     */
    public void stopScroll() {
        marqueeThread.running = false;
        marqueeThread.getLooper().quit();
        marqueeThread = null;
        offsetX = 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceReady = true;
        this.surfaceHeight = height;
        this.surfaceWidth = width;
        // setText may already have made the thread. start() must come before createHandler,
        // because getLooper() waits for the started thread's looper.
        if (marqueeThread == null) {
            marqueeThread = new MyThread(this, "MarqueeTextSurfaceView", this);
            marqueeThread.start();
            marqueeThread.createHandler();
        }
        resumeScroll();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceReady = false;
        // Returning true lets the TextureView release the SurfaceTexture.
        if (marqueeThread != null) {
            marqueeThread.quit();
            marqueeThread.looping = false;
            marqueeThread = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceHeight = height;
        this.surfaceWidth = width;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // From Android N the platform TextureView throws on a non-null background drawable, so the
        // call is dropped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        super.setBackgroundDrawable(background);
    }

    /**
     * Turning forever off also sets finished; from then on repeatCount limits the number of
     * passes.
     */
    public void setForever(boolean forever) {
        this.forever = forever;
        if (!forever) {
            finished = true;
        }
    }

    public void setMpAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setMyShadowLayer(int color, float radius, float x, float y, int shadowColor) {
        getPaint().setColor(color);
        getPaint().setShadowLayer(radius, x, y, shadowColor);
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Synchronized on the view, so the new text and width swap in between frames. The width is
     * measured with the current paint, so set the size before the text.
     */
    public synchronized void setText(String text, boolean stopAtEnd) {
        this.text = (text == null || TextUtils.isEmpty(text)) ? "" : text;
        this.stopAtEnd = stopAtEnd;
        offsetX = 0;
        Rect bounds = new Rect();
        paint.getTextBounds(this.text.toCharArray(), 0, this.text.length(), bounds);
        textWidth = bounds.width();
        showingTimeOnce = textWidth * speedFactor;
        if (marqueeThread == null) {
            marqueeThread = new MyThread(this, "MarqueeTextSurfaceView", this);
            marqueeThread.start();
            marqueeThread.createHandler();
            marqueeThread.looping = false;
        }
        // Draws one frame on the calling thread without scheduling more, then resumeScroll starts
        // the timed chain if the surface is ready.
        marqueeThread.drawAndSchedule(false);
        resumeScroll();
    }

    /**
     * Converts from dips, not sp, and does not remeasure textWidth.
     */
    public void setTextSize(float size) {
        paint.setTextSize(dipToPx(getContext(), size));
    }

    public void setmMarqueeRepeatLimit(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public interface OnMarqueeCompleteListener {

        /**
         * Event handler when the animation is complete
         */
        void onMarqueeComplete();
    }

    /**
     * Holds the view weakly, so a pending frame does not keep a detached view alive; each step
     * returns quietly once the view is gone.
     */
    static class MyThread extends HandlerThread {
        private Handler handler;
        private WeakReference<MTexttureView> viewRef;
        private WeakReference<TextureView> textureViewRef;
        public boolean running;
        /**
         * True once a handler-driven frame has run; resumeScroll refuses to start a second chain
         * while it is set.
         */
        public boolean looping = false;

        public MyThread(MTexttureView view, String name, TextureView surfaceHolder) {
            super(name);
            this.textureViewRef = new WeakReference<>(surfaceHolder);
            this.viewRef = new WeakReference<>(view);
            this.running = true;
        }

        private void drawAndSchedule(boolean looping) {
            MTexttureView view = viewRef.get();
            if (view == null) {
                return;
            }
            synchronized (view) {
                drawAndScheduleLocked(looping);
            }
        }

        private void drawAndScheduleLocked(boolean looping) {
            if (textureViewRef.get() == null) {
                return;
            }
            Canvas canvas = null;
            try {
                // lockCanvas can return null, which drawFrame ignores; the canvas is posted back
                // in finally only if it was locked.
                canvas = textureViewRef.get().lockCanvas();
                viewRef.get().drawFrame(canvas);
                this.looping = looping;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    try {
                        textureViewRef.get().unlockCanvasAndPost(canvas);
                    } catch (Exception ingore) {
                    }
                }
            }
            if (handler != null) {
                if (viewRef.get() != null && looping) {
                    // Only handler-driven frames reschedule. The delay is read after drawFrame has
                    // moved the text: an offset of 1 becomes 0, so the frame at the left edge
                    // waits 2000 ms; every other frame waits speedFactor ms.
                    handler.sendEmptyMessageDelayed(1, viewRef.get().offsetX == 0 ? 2000 : speedFactor);
                }
            }

        }

        public void createHandler() {
            handler = new Handler(this.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        drawAndSchedule(true);
                    }
                }
            };
        }


        /**
         * Removes any pending frame so only one chain exists, then queues the first frame after
         * 2000 ms. Returns false if createHandler has not run.
         */
        public boolean postDraw() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 2000);
                return true;
            }
            return false;
        }
    }


}
