/*
 * Scrolls one line of text leftward on a SurfaceView placed above the window, drawing each frame
 * from a HandlerThread created when the surface appears. surfaceCreated starts the thread and its
 * frame chain, and every frame reschedules itself. surfaceDestroyed clears running, quits the
 * thread and waits for it to end. setText only swaps the text and resets the offset and repeat
 * count; a running chain picks these up on its next frame. drawFrame and setText share the view's
 * monitor.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvilin.R;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;

public class MarqueeTextSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Frame delay in milliseconds while scrolling; showingTimeOnce is textWidth times this, so 200
     * px gives 1000.
     */
    private static int speedFactor = 5; // 值越大，移动速度越慢
    private SurfaceHolder holder;
    private MyThread marqueeThread;
    private Paint paint;
    private int alpha;
    private OnMarqueeCompleteListener completeListener;
    private String text = "";
    private int offsetX = 0;
    int textWidth;
    private int alignMode = 0;
    private float textSize = 12F;
    /**
     * True only between surfaceCreated and surfaceDestroyed; drawFrame does nothing while it is
     * false.
     */
    private boolean running = false;
    private boolean finished = true;
    private boolean forever = true;
    private int repeatCount = 1;
    /**
     * Kept apart from repeatCount so setText can restore the full count that drawFrame counts
     * down.
     */
    private int repeatLimit = 1;
    float showingTimeOnce;

    public MarqueeTextSurfaceView(Context context) {
        super(context);
        init(context, null);
    }

    public MarqueeTextSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MarqueeTextSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private synchronized void drawFrame(Canvas canvas) {
        if (canvas == null || !running) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setAlpha(alpha);
        // The size is read from the surface frame on every draw, so a resize takes effect on the
        // next frame.
        int height = holder.getSurfaceFrame().height();
        int width = holder.getSurfaceFrame().width();
        int paddingW = 2;
        if (textWidth <= (width - paddingW) && alignMode == 1) {
            offsetX = (width - textWidth) / 2;
        }
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float baseline = (height - fm.top - fm.bottom) / 2;
        canvas.drawText(text, offsetX, baseline, paint);
        // True means the text is wider than the surface minus 2 px; text that fits is drawn each
        // frame without moving.
        finished = (textWidth - (width - paddingW)) > 0 ? true : false;

        if (!finished) {
            return;
        }

        // Example with a repeat limit of 2 and forever off: the first full exit drops repeatCount
        // to 1 and wraps to the right; the second drops it to 0 and reports completion.
        if (offsetX < -1 * textWidth) {
            if (isForever() || --repeatCount > 0) {
                offsetX = width + paddingW;
            } else {
                // After the last repeat, the offset stays past the left edge, so this branch runs
                // again on every later frame; the listener is dropped so it is told only once.
                if (completeListener != null) {
                    completeListener.onMarqueeComplete();
                    completeListener = null;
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

    public void init(Context context, AttributeSet attrs) {
        if (!isForever()) {
            repeatCount = getmMarqueeRepeatLimit();
        }
        UtilLog.e("MarqueeTextSurfaceView", "init");
        TypedArray a = null;

        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeText);
            alignMode = a.getInteger(0, 0);
            // The size comes from styleable index 2 as a float in dips, defaulting to 12, and is
            // converted when the paint is built.
            this.textSize = a.getFloat(2, this.textSize);
            a.recycle();
        } catch (Exception e) {
        }
        // The surface sits above the window and uses a transparent format, so a cleared frame
        // shows the views beneath it.
        setZOrderOnTop(true);
        holder = getHolder();
        holder.addCallback(this);
        alpha = 255;
        holder.setFormat(PixelFormat.TRANSPARENT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(LiveUIUtils.dipToPx(getContext(), this.textSize));
        paint.setColor(Color.WHITE);
        setClickable(false);
    }

    public boolean isForever() {
        return forever;
    }

    public boolean isFinished() {
        return finished;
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
     * Works only while the surface exists and the thread has been made; postDraw queues the first
     * frame at once.
     */
    public boolean startScroll() {
        if (running && marqueeThread != null) {
            marqueeThread.running = true;
            return marqueeThread.postDraw();
        }
        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        UtilLog.e("MarqueeTextSurfaceView", "visibility + " + visibility);
    }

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
     * Resets the position and restores the repeat count but does not start scrolling. The width is
     * measured with the current paint.
     */
    public synchronized void setText(String text) {
        this.text = text;
        offsetX = 0;
        repeatCount = repeatLimit;
        Rect bounds = new Rect();
        paint.getTextBounds(this.text.toCharArray(), 0, this.text.length(), bounds);
        textWidth = bounds.width();
        showingTimeOnce = textWidth * speedFactor;
    }

    /**
     * Sets both the live counter and the value that setText restores.
     */
    public void setmMarqueeRepeatLimit(int repeatCount) {
        this.repeatCount = repeatCount;
        this.repeatLimit = repeatCount;
    }

    public interface OnMarqueeCompleteListener {

        /**
         * Event handler when the animation is complete
         */
        void onMarqueeComplete();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Pins the buffer to the size the surface reports.
        surfaceHolder.setFixedSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // running is set before the thread starts, so the first frame is not skipped.
        // createHandler follows start() because getLooper() waits for the started looper.
        running = true;
        marqueeThread = new MyThread("MarqueeTextSurfaceView", holder);
        marqueeThread.start();
        marqueeThread.createHandler();

        UtilLog.e("MarqueeTextSurfaceView", "surfaceCreated + ");
        startScroll();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing running first makes a frame still in progress draw nothing. quitSafely lets
        // messages already due run, and join waits for the thread, so nothing locks the surface
        // after this returns.
        running = false;
        marqueeThread.quitSafely();
        try {
            marqueeThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        marqueeThread = null;
        UtilLog.e("MarqueeTextSurfaceView", "surfaceDestroyed");
    }

    /**
     * An inner class, so it calls the view's drawFrame and reads offsetX directly.
     */
    class MyThread extends HandlerThread {
        private Handler handler;
        private SurfaceHolder surfaceHolder;
        public boolean running;

        public MyThread(String name, SurfaceHolder holder) {
            super(name);
            surfaceHolder = holder;
            running = true;
        }

        private void drawAndSchedule() {
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                drawFrame(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception ingore) {
                    }
                }
            }
            Handler handler = this.handler;
            if (handler != null) {
                // Every frame reschedules itself: 2000 ms when the text sits at offset 0 after the
                // frame, such as the start of a pass or uncentred text that fits; otherwise
                // speedFactor ms.
                handler.sendEmptyMessageDelayed(1, offsetX == 0 ? 2000 : speedFactor);
            }

        }

        public void createHandler() {
            handler = new Handler(this.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message.what == 1) {
                        drawAndSchedule();
                    }
                    return false;
                }
            });
        }


        /**
         * Queues a frame at once without clearing pending ones; returns false until createHandler
         * has run.
         */
        public boolean postDraw() {
            Handler handler = this.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
                return true;
            }
            return false;
        }

        @Override
        public boolean quit() {
            // Dropping pending frames and the handler before stopping the looper means a frame
            // still running cannot reschedule.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            return super.quit();
        }
    }

}
