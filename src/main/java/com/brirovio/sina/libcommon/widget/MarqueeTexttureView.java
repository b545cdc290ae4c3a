/*
 * Draws one line of text on a TextureView and, when the text is wider than the view, scrolls it
 * left one pixel per frame on a background HandlerThread. When the surface becomes available, the
 * view records the size, starts MyThread, creates its handler and calls startScroll. Each handler
 * message renders one frame through drawFrame and schedules the next frame after speedFactor ms,
 * or after 2000 ms when scrollX is 0. setText resets the position and measures the text, while
 * forever and repeatLimit decide whether finished text restarts at the right edge or stops and
 * notifies OnMarqueeCompleteListener. Destroying the surface quits the thread.
 */
package com.brirovio.sina.libcommon.widget;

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

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class MarqueeTexttureView extends TextureView implements TextureView.SurfaceTextureListener{

    int viewWidth;
    int viewHeight;
    private Paint textPaint;
    private MyThread scrollThread;
    private boolean needScroll = true;
    /**
     * Measured by setText with getTextBounds and compared with viewWidth - 2 to decide whether the
     * text scrolls.
     */
    int textWidth;

    /**
     * The x of the text's left edge: 0 after setText, minus 1 each scrolling frame, and viewWidth
     * + 2 on a repeat. MyThread also reads it to pause 2000 ms at 0.
     */
    private int scrollX = 0;
    /**
     * Written on the UI thread by the surface callbacks and read on the render thread in drawFrame
     * and renderFrame, hence atomic.
     */
    private AtomicBoolean surfaceReady;

    private boolean forever = true;

    private int align = 0;
    private float textSize = 12;
    private int textColor = 0xFFFFFFFF;//默认为白色
    private int alpha;
    private String text = "";
    private OnMarqueeCompleteListener completeListener;
    /**
     * Set to textWidth × speedFactor, e.g. 300 px gives 3000, which matches one pixel per
     * speedFactor ms of frame delay.
     */
    float showingTimeOnce;
    /**
     * This is the delay in ms between scrolling frames, and setText also uses it as the time
     * multiplier.
     */
    private static int speedFactor = 10;



    /**
     * Counts the passes left when forever is false; drawFrame decrements it before each restart
     * check.
     */
    private int repeatLimit=1;

    public MarqueeTexttureView(Context context) {
        super(context);
        init(context,null);

    }

    public MarqueeTexttureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MarqueeTexttureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    
    /**
     * Synchronized on the view, like setText, so the text, textWidth and scrollX do not change in
     * the middle of a frame drawn on the render thread.
     */
    private synchronized void drawFrame(Canvas canvas) {
        if(canvas!=null && surfaceReady.get()) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Centering applies only when the text fits and align is 1, e.g. viewWidth 200 and
            // textWidth 100 give scrollX 50; otherwise the text starts at the left edge.
            if (textWidth <= (viewWidth - 2)) {
                if (align == 1) {
                    scrollX = (viewWidth - textWidth) / 2;
                }
            }


            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            // The sum is computed in ints before it becomes a float, e.g. viewHeight 40, top -12
            // and bottom 3 give 49 / 2 = 24.
            float baseY = (viewHeight - fm.top - fm.bottom) / 2;

            // needScroll is recomputed from the widths on every frame, which overrides the value
            // setForever assigns.
            needScroll = (textWidth - (viewWidth - 2) > 0);
            if (!needScroll) {
                canvas.drawText(text, scrollX, baseY, textPaint);
            } else {
                canvas.drawText(text, scrollX, baseY, textPaint);
                // The text has fully left the view once scrollX passes -textWidth, e.g. at -301
                // for a width of 300.
                if (scrollX < (-1 * textWidth)) {
                    // The pre-decrement means a repeatLimit of 1 stops after the first pass and a
                    // limit of 3 gives three passes in all.
                    if((isForever() || --repeatLimit > 0 ))
                        scrollX = viewWidth + 2; // start over
                    else{
                        if(completeListener !=null)
                            completeListener.onComplete();
                        // A local copy is used because the UI thread may null scrollThread;
                        // clearing started stops renderFrame from scheduling another frame.
                        MyThread t = scrollThread;
                        if (t != null) t.started = false;
                        return;
                    }

                } else {
                    scrollX = scrollX - 1;
                }
            }
        }
    }


    /**
     * Returns the tight bounds of the current text as a width and height.
     */
    private Point getFontSize() {
        Rect rect = new Rect();
        textPaint.getTextBounds(text.toCharArray(), 0, text.length(), rect);
        return new Point(rect.width(), rect.height());
    }


    public void init(Context context, AttributeSet attrs) {
        if(!isForever()){
            this.repeatLimit = getmMarqueeRepeatLimit();
        }

        this.surfaceReady = new AtomicBoolean(false);
        UtilLog.e("MarqueeTextSurfaceView", "init");


        try {
            //get user inputAttr
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeText);
            align = typedArray.getInteger(R.styleable.MarqueeText_align, 0);
            float defaultTexSize = spToPx(getContext(), 12f);
            textSize = typedArray.getDimension(R.styleable.MarqueeText_mTextSize, defaultTexSize);
            textColor = typedArray.getColor(R.styleable.MarqueeText_mTextColor, textColor);
            typedArray.recycle();
        } catch (Exception e) {

        }

        alpha = 255;
            // The view is made non-opaque so the transparent pixels that drawFrame clears show
            // what lies behind it.
            setOpaque(false);

        // The surface callbacks registered here start and stop the render thread.
        setSurfaceTextureListener(this);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        setClickable(false);
    }

    public boolean isForever() {
        return forever;
    }

    /**
     * When forever is false, passes are limited by repeatLimit, which counts down as frames are
     * drawn, so set it with setmMarqueeRepeatLimit before scrolling starts.
     */
    public void setForever(boolean forever) {
        this.forever = forever;
        if(!forever){
            this.needScroll = true;
        }
    }

    public OnMarqueeCompleteListener getMarqueeCompleteListener() {
        return completeListener;
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public Paint getPaint() {
        return textPaint;
    }

    /**
     * This changes the color on the shared paint, so it replaces the styled text color for every
     * later frame.
     */
    public void setMyShadowLayer(int iColor, float fRadius, float fDx, float fDy, int iShadowColor) {
        getPaint().setColor(iColor);
        getPaint().setShadowLayer(fRadius, fDx, fDy, iShadowColor);
    }


    public float getShowingTimeOnce() {
        return showingTimeOnce;
    }

    /**
     * The value is sp × scaledDensity, e.g. 12 sp at 3.0 gives 36 px.
     */
    private static float spToPx(Context context, Float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * scaledDensity;
    }

    public boolean startScroll() {
        UtilLog.e("MarqueeTexttrueView", "startScroll");
        // running turns true after the first rendered frame and is reset only on destroy, so once
        // frames are flowing this returns false.
        if(surfaceReady.get() && scrollThread!=null && !scrollThread.running) {
            scrollThread.started = true;
            return scrollThread.postFrame();
        }
        return false;
    }



    ///////////////////////////////////////////////////////////////////////////
    // TextureView callback
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The flag is set first because startScroll checks it below.
        this.surfaceReady.set(true);
        this.viewHeight = height;
        this.viewWidth = width;
        scrollThread = new MyThread(this, "MarqueeTextSurfaceView",this);
        scrollThread.start();
        UtilLog.e("MarqueeTexttrueView", "myThreadStart");
        // This must follow start(), because getLooper needs the thread to be alive and waits until
        // its looper is ready.
        scrollThread.initHandler();
        UtilLog.e("MarqueeTextSurfaceView", "surfaceCreated + ");
        // If setText was never called, the text is "" with width 0, so frames draw nothing.
        startScroll();

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
         // The new size is used on the next frame for both centering and the scroll check.
         this.viewHeight = height;
         this.viewWidth = width;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
       // Clearing the flag first stops drawFrame and stops the canvas post; returning true lets
       // TextureView release the SurfaceTexture.
       this.surfaceReady.set(false);
        scrollThread.quitSafely();
        scrollThread.running = false;
        UtilLog.e("MarqueeTexttrueView", "myThreadquit");
        scrollThread = null;
        UtilLog.e("MarqueeTextSurfaceView", "surfaceDestroyed");
        return true;

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // public api
    ///////////////////////////////////////////////////////////////////////////

    public void setMpAlpha(int alpha) {
        this.alpha = alpha;
    }


    /**
     * The size is treated as dp, not sp, and textWidth is not remeasured, so call this before
     * setText.
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(LiveUIUtils.dipToPx(getContext(),size));
    }


    public synchronized void setText(String newText) {
        // Null or empty input becomes "", and scrollX 0 makes the new text start at the left edge
        // and wait 2000 ms before moving.
        text = TextUtils.isEmpty(newText) ? "" : newText;
        scrollX = 0;
        Rect rect = new Rect();
        textPaint.getTextBounds(text.toCharArray(), 0, text.length(), rect);

        textWidth = rect.width();
        showingTimeOnce = textWidth * speedFactor;
    }

    public void setmMarqueeRepeatLimit(int repeatLimit) {
        this.repeatLimit = repeatLimit;
    }

    public int getmMarqueeRepeatLimit() {
        return repeatLimit;
    }
    @Override
    public void setBackgroundDrawable(Drawable background) {
        final int sdk = Build.VERSION.SDK_INT;
        // From API 24 (N) on, TextureView rejects background drawables, so the call is skipped
        // there.
        if(sdk >= Build.VERSION_CODES.N) return;
        super.setBackgroundDrawable(background);
    }

    ///////////////////////////////////////////////////////////////////////////
    // callback
    ///////////////////////////////////////////////////////////////////////////

    public interface OnMarqueeCompleteListener {
        void onComplete();
    }

    /**
     * A HandlerThread whose handler renders frames. It holds the view weakly so the thread does
     * not keep it alive. started controls whether frames reschedule themselves, and running marks
     * that a frame has been drawn.
     */
    static class MyThread extends HandlerThread {

        private WeakReference<TextureView> viewRef;
        private WeakReference<MarqueeTexttureView> ownerRef;
        private Handler handler;
        public boolean started;
        public  boolean  running = false;

        public MyThread(MarqueeTexttureView owner, String name, TextureView view) {
            super(name);
            this.viewRef = new WeakReference<>(view);
            this.ownerRef = new WeakReference<>(owner);
            started = true;
        }

        /**
         * Locks the canvas, draws, posts the frame only while the surface is ready, then queues
         * the next message.
         */
        private void renderFrame() {
            if (viewRef.get() == null) {
                return;
            }

            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is gone, and drawFrame skips a null
                // canvas.
                canvas = viewRef.get().lockCanvas();
                ownerRef.get().drawFrame(canvas);
                running = true;


            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    if ((canvas != null)&&(ownerRef.get().surfaceReady.get()))
                        viewRef.get().unlockCanvasAndPost(canvas);
                } catch (Exception e) {

                }
            }

            // For example, after setText the first delay is 2000 ms, and each moving frame after
            // that waits speedFactor, which is 10 ms.
            if(handler!=null && started && ownerRef.get()!=null)handler.sendEmptyMessageDelayed(1,ownerRef.get().scrollX == 0 ? 2000 : speedFactor);
        }

        public void initHandler() {
            // The handler is bound to this thread's looper, so renderFrame runs off the UI thread;
            // message 1 is the only one used.
            handler = new Handler(getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            renderFrame();
                            break;
                    }
                    return false;
                }
            });
        }

        public boolean postFrame() {
            if (handler != null && !isInterrupted()) {
                // Pending frames are cleared so only one self-rescheduling chain exists; two
                // chains would double the scroll speed.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(1);
                return true;
            }
            return false;
        }
    }


}
