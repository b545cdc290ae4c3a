/*
 * Plays a queue of numbers as animated text on a transparent surface drawn above the window. Each
 * value is shown as "X" plus the number, first at base size, then at double size shrinking 3 sp
 * every 30 ms, as a white outline under a colored fill. All drawing runs on a HandlerThread
 * started when the surface is created. Message 0 begins a run, 1 draws a frame and schedules the
 * next, and 2 fires the end callback and clears running. A run starts only from message 0, which
 * is sent once per surface creation.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brirovio.sina.libcommon.utils.UtilLog;

import java.util.LinkedList;
import java.util.List;

public class ScaleTextView extends SurfaceView implements SurfaceHolder.Callback {
    private DrawThread drawThread;
    private List<Long> pendingTexts;
    /**
     * Guards startDrawing so a second run cannot start while one is in progress.
     */
    private boolean running = false;
    private SurfaceHolder holder;
    private int textColor = Color.rgb(246, 47, 116);
    private int strokeColor = 0xffffffff;
    private int state = 0;
    private float textSize;

    private IOnScaleEnd onScaleEnd;
    private String currentText;
    /**
     * In sp; scaleToPixels converts it each time the paint size is set.
     */
    private float baseTextSize = 40;

    /**
     * Handler thread that runs the drawing callback.
     */
    private static class DrawThread extends HandlerThread {
        /**
         * Stays null until onLooperPrepared runs on the new thread, so it can be null right after
         * start().
         */
        private Handler handler = null;
        private Handler.Callback callback;

        public DrawThread(String name, Handler.Callback callback) {
            super(name);
            this.callback = callback;
        }

        public Handler getHandler() {
            return handler;
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            handler = new Handler(callback);
        }
    }

    public ScaleTextView(Context context) {
        super(context);
        initHolder();
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startDrawing();
                    break;
                case 1:
                    doDraw();
                    break;
                case 2:
                    if (onScaleEnd != null) {
                        onScaleEnd.onScaleEnd();
                    }
                    running = false;
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Measures the text at twice the current textSize, the largest size the shrink will reach. If
     * it is wider than the surface, the base is scaled by the ratio and truncated. For example, a
     * 600 px surface and 900 px text give (int)(600/900*40) = 26. The base never grows back, so
     * later values keep the smaller size.
     */
    private void fitTextSize() {
        float width = holder.getSurfaceFrame().width();
        paint.setTextSize(scaleToPixels(getContext(), textSize * 2));
        float tSize = getFontSize().x;
        if (tSize > width) {
            baseTextSize = (int) (width / tSize * baseTextSize);
        }
    }

    /**
     * Converts a text size in sp to pixels.
     */
    private static float scaleToPixels(Context context, Float value) {
        // For example, 40 sp at a scaledDensity of 3.0 gives 120 px.
        return value * context.getResources().getDisplayMetrics().scaledDensity;
    }

    private void startDrawing() {
        if (!running && pendingTexts.size() > 0) {
            state = 0;
            running = true;
            currentText = getText();
            fitTextSize();
            textSize = baseTextSize;
            drawThread.getHandler().sendEmptyMessage(1);
        }
    }

    /**
     * Takes the next pending value off the queue and formats it as text.
     */
    private String getText() {
        // Callers check the queue is not empty first; get(0) would throw on an empty list.
        String text = "X" + pendingTexts.get(0);
        pendingTexts.remove(0);
        return text;
    }

    /**
     * Sets up a transparent surface on top and listens for surface changes.
     */
    private void initHolder() {
        pendingTexts = new LinkedList<>();
        holder = getHolder();
        holder.addCallback(this);
        // Places the surface above the window. The transparent format lets cleared pixels show
        // what lies beneath.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * <pre>
     * Schedules the next frame by state:
     *  0 -> text shown at base size, start shrinking from double size
     *  1 -> shrinking toward base size
     *  2 -> finished
     * </pre>
     */
    private void scheduleNextStep() {

        switch (state) {
            case 0:
                drawThread.getHandler().sendEmptyMessageDelayed(1, 300);
                state = 1;
                // The next frame is drawn at double size. With base 40, frames go 80, 77, … 41,
                // then 38, at which point the shrink stops.
                textSize = baseTextSize * 2;
                break;
            case 1:
                if (textSize <= baseTextSize) {
                    if (pendingTexts.size() <= 0) {
                        drawThread.getHandler().sendEmptyMessageDelayed(2, 300);
                        state = 2;
                    } else {
                        state = 0;
                        currentText = getText();
                        fitTextSize();
                        textSize = baseTextSize;
                    }
                    // The immediate draw shows the next text at base size. In state 2, it clears
                    // the surface instead.
                    drawThread.getHandler().sendEmptyMessage(1);
                } else {
                    textSize -= 3;
                    drawThread.getHandler().sendEmptyMessageDelayed(1, 30);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Create a canvas and draw the text
     */
    private void doDraw() {
        Canvas c = null;
        try {
            c = holder.lockCanvas();
            drawFrame(c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // A new step is scheduled only after a frame is posted. If lockCanvas fails or returns
            // null, running is cleared and the chain stops.
            if (c != null) {
                holder.unlockCanvasAndPost(c);
                scheduleNextStep();
            } else {
                running = false;
            }
        }
    }

    private Paint paint;

    private void drawFrame(Canvas c) {
        if (c == null) {
            return;
        }

        UtilLog.e("Drawex", "draw update " + textSize);

        // CLEAR mode wipes the previous frame to transparent; state 2 leaves it blank.
        c.drawColor(0, PorterDuff.Mode.CLEAR);
        if (state == 2) {
            return;
        }
        int mesuredHeight = this.holder.getSurfaceFrame().height();
        int mesuredWidth = this.holder.getSurfaceFrame().width();

        // The 6 px outline is drawn first, and the fill over it, so only the part of the stroke
        // outside the glyphs stays visible.
        paint.setColor(strokeColor);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(scaleToPixels(getContext(), textSize));
        // center the text horizontally and vertically in the surface
        Rect rect = new Rect();
        paint.getTextBounds(currentText.toCharArray(), 0, currentText.length(), rect);
        // Centers the text using measured bounds: x is half the surface width minus half the text
        // width, and the baseline is half the surface height plus half the text height.
        int drawLeftX = mesuredWidth / 2 - rect.width() / 2;
        float drawLeftY = (mesuredHeight / 2 + getFontSize().y / 2.0F);

        c.drawText(currentText, drawLeftX, drawLeftY, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        c.drawText(currentText, drawLeftX, drawLeftY, paint);
    }

    /**
     * get the text draw bounds
     */
    private Point getFontSize() {
        Rect bounds = new Rect();
        paint.getTextBounds(currentText, 0, currentText.length(), bounds);
        return new Point(bounds.width(), bounds.height());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawThread = new DrawThread("ScaleTextView", callback);
        drawThread.start();
        drawThread.getLooper();
        textSize = baseTextSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        paint.setTypeface(typeface);
        if (drawThread != null) {
            //0->startDrawing
            new Handler(drawThread.getLooper(), callback).sendEmptyMessage(0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // quit drops any queued frames. Clearing running lets a new run start after the surface is
        // recreated.
        drawThread.quit();
        running = false;
    }

    public interface IOnScaleEnd {
        void onScaleEnd();
    }

    public void setOnScaleEnd(IOnScaleEnd onScaleEnd) {
        this.onScaleEnd = onScaleEnd;
    }
}
