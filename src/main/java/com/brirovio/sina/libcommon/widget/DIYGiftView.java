/*
 * Keeps a list of points in view pixels and stamps the gift bitmap centred on each one. A touch
 * adds a point only when it lies at least stampSize from the previous point and the count is below
 * maxCount, and each new count goes to the listener. drawHeart and drawLip append shape points up
 * to maxCount. getDrawPoints writes the points as "x,y;..." with truncated integers, and
 * setDrawPoints reads that text back, dividing by a scale. shown limits how many points onDraw
 * stamps: -1 draws all of them, while startDisplay counts up from 0 on a 50 ms Handler chain.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The hand-drawn gift pad: the finger's path is stamped with the gift's picture every so many
 * pixels, up to the gift's most stamps; each stamp is one gift. The points travel as text
 * ("x,y;x,y;..." in pad pixels) and a received drawing is shown stamp by stamp (startDisplay).
 */
public class DIYGiftView extends View {

    public interface DIYGiftListener {
        void onGestureStarted();

        void onGestureCountChanged(int count);

        void onGestureCancelled();
    }

    private final List<PointF> points = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DIYGiftListener listener;
    private Bitmap gift;
    /**
     * Stamp limit. addPoint, drawHeart and drawLip stop adding points at this count.
     */
    private int maxCount = 100;
    /**
     * Side of each square stamp, and also the least spacing between drawn points. It starts at 30
     * dp.
     */
    private float stampSize;
    private boolean onlyDisplay;
    /**
     * Number of stamps drawn during playback. -1 means no playback, so every point is drawn.
     */
    private int shown = -1;

    public DIYGiftView(Context context) {
        this(context, null);
    }

    public DIYGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stampSize = 30 * getResources().getDisplayMetrics().density;
    }

    public void setDiyGiftListener(DIYGiftListener listener) {
        this.listener = listener;
    }

    public void setIsOnlyDisplay(boolean onlyDisplay) {
        this.onlyDisplay = onlyDisplay;
    }

    public void setDIYGift(Bitmap gift, int maxCount) {
        this.gift = gift;
        this.maxCount = maxCount;
        invalidate();
    }

    private void addPoint(float x, float y) {
        if (points.size() >= maxCount) return;
        if (!points.isEmpty()) {
            PointF last = points.get(points.size() - 1);
            // Spacing is measured from the last added point, not the last touch position. With
            // stampSize 90 px, a move 60 px away is ignored and one 100 px away adds a stamp.
            if (Math.hypot(x - last.x, y - last.y) < stampSize) return;
        }
        points.add(new PointF(x, y));
        invalidate();
        if (listener != null) listener.onGestureCountChanged(points.size());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A display-only pad returns false, so the touch is not consumed.
        if (onlyDisplay) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onGestureStarted();
                addPoint(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addPoint(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_DOWN adds a point to an empty list whenever maxCount is above 0, so this
                // fires only when nothing could be added.
                if (points.isEmpty() && listener != null) listener.onGestureCancelled();
                return true;
        }
        return false;
    }

    public int getDrawPointsCount() {
        return points.size();
    }

    public String getDrawPoints() {
        StringBuilder sb = new StringBuilder();
        for (PointF p : points) {
            if (sb.length() > 0) sb.append(';');
            // Coordinates are truncated to whole pixels: 12.7, 40.2 is written as "12,40".
            sb.append((int) p.x).append(',').append((int) p.y);
        }
        return sb.toString();
    }

    /**
     * Shows a received drawing: points are scaled by 1/scale to this pad, stamps are size pixels.
     */
    public void setDrawPoints(String drawPoints, float scale, boolean onlyDisplay, int size) {
        points.clear();
        this.onlyDisplay = onlyDisplay;
        this.stampSize = size;
        // Null or empty text leaves the pad empty, but onlyDisplay and stampSize have already been
        // set.
        if (drawPoints == null || drawPoints.isEmpty()) return;
        for (String pair : drawPoints.split(";")) {
            String[] xy = pair.split(",");
            // Pairs without exactly one comma are skipped. A part that is not a number still makes
            // parseFloat throw NumberFormatException.
            if (xy.length != 2) continue;
            // "200,100" with scale 2 becomes (100, 50) on this pad.
            points.add(new PointF(Float.parseFloat(xy[0]) / scale, Float.parseFloat(xy[1]) / scale));
        }
    }

    /**
     * Shows the stamps one after another, 50 ms apart.
     */
    public void startDisplay() {
        // Starting at 0 hides every stamp. All pending posts are removed, so an earlier playback
        // chain cannot advance shown as well.
        shown = 0;
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The chain ends once every point is shown. shown then stays equal to the point
                // count, so onDraw keeps drawing all the stamps.
                if (shown >= points.size()) return;
                shown++;
                invalidate();
                handler.postDelayed(this, 50);
            }
        });
    }

    /**
     * Fills a heart shape across the pad.
     */
    public void drawHeart() {
        // r scales the curve, whose x spans ±16, so the heart is about 32r wide, or 94% of the
        // shorter side.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(getWidth(), getHeight()) / 34f;
        // Steps of 0.2 radians give up to 32 points (t = 0 to 6.2). They are appended to any
        // existing points, capped by maxCount.
        for (double t = 0; t < 2 * Math.PI && points.size() < maxCount; t += 0.2) {
            float x = (float) (16 * Math.pow(Math.sin(t), 3));
            // Screen y grows downward, so cy - y * r keeps the heart upright.
            float y = (float) (13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t));
            points.add(new PointF(cx + x * r, cy - y * r));
        }
        invalidate();
        if (listener != null) listener.onGestureCountChanged(points.size());
    }

    /**
     * Fills a pair of lips across the pad.
     */
    public void drawLip() {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, w = getWidth() * 0.35f, h = getHeight() * 0.2f;
        // t runs from 0 to π in 0.2 steps, 16 values, and each adds an upper and a lower point, so
        // the shape has up to 32 points.
        for (double t = 0; t <= Math.PI && points.size() < maxCount; t += 0.2) {
            float x = (float) Math.cos(t);
            // The upper lip's height is scaled between 60% and 100% by |cos 2t|, dipping to 60% at
            // t = π/4 and 3π/4.
            points.add(new PointF(cx + x * w, cy - (float) (Math.sin(t) * h * (0.6 + 0.4 * Math.abs(Math.cos(2 * t))))));
            if (points.size() < maxCount) points.add(new PointF(cx + x * w, cy + (float) (Math.sin(t) * h)));
        }
        invalidate();
        if (listener != null) listener.onGestureCountChanged(points.size());
    }

    /**
     * Unlike reset, it leaves shown and any playback chain in place and tells the listener
     * nothing.
     */
    public void clear() {
        points.clear();
        invalidate();
    }

    public void reset() {
        shown = -1;
        handler.removeCallbacksAndMessages(null);
        points.clear();
        invalidate();
        if (listener != null) listener.onGestureCountChanged(0);
    }

    public void clearDisplay() {
        handler.removeCallbacksAndMessages(null);
        shown = -1;
        points.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gift == null) return;
        // During playback, only the first shown points are stamped.
        int count = shown < 0 ? points.size() : Math.min(shown, points.size());
        RectF dst = new RectF();
        for (int i = 0; i < count; i++) {
            PointF p = points.get(i);
            // Each stamp is a stampSize square centred on its point, and the whole bitmap is
            // scaled to fit it.
            dst.set(p.x - stampSize / 2, p.y - stampSize / 2, p.x + stampSize / 2, p.y + stampSize / 2);
            canvas.drawBitmap(gift, null, dst, null);
        }
    }
}
