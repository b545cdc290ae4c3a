package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static state shared by all BaseViews: one draw thread, frame handlers held through weak
 * references, and a frame interval that adapts to the measured rate.
 */
public class OwnerDraw {
    private static Context context;

    private static List<WeakReference<Handler>> handlers;
    private static HandlerThread drawThread;
    static List<BaseView> views;
    private static int fps = 60;
    private static int frameInterval;
    static long lastAdjustTime;
    private static boolean fpsLocked;
    private static FrameRateMeter frameRateMeter;

    /**
     * Needs init() first, because context is read here. Units 0 to 5 scale by 1, density,
     * scaledDensity, xdpi/72, xdpi and xdpi/25.4. For example, with xdpi 320, value=72 in unit 3 and
     * value=25.4 in unit 5 both give 320. Any other unit gives 0.
     */
    protected static float convertDimension(int dimensionUnit, float value) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        switch (dimensionUnit) {
            case 0:
                return value;
            case 1:
                return value * displayMetrics.density;
            case 2:
                return value * displayMetrics.scaledDensity;
            case 3:
                return (0.013888889f * (displayMetrics.xdpi * value));
            case 4:
                return value * displayMetrics.xdpi;
            case 5:
                return (0.03937008f * (value * displayMetrics.xdpi));
            default:
                return 0;
        }
    }

    public static void stopMeter() {
        frameRateMeter.stop();
    }

    public static float dpToPx(float dp) {
        return OwnerDraw.convertDimension(1, dp);
    }

    /**
     * Does nothing within 2000 ms of the last lock. After that it slows frames to one per 5000 ms
     * and unlocks, so the next adjustFrameRate() measures again.
     */
    public static void resetFrameInterval() {
        if (fpsLocked) {
            if (System.currentTimeMillis() - lastAdjustTime < 2000) {
                return;
            }
            frameInterval = 5000;
            fpsLocked = false;
        }
    }

    public static Looper getLooper() {
        Looper looper;
        if (drawThread != null) {
            looper = drawThread.getLooper();
        } else {
            looper = null;
        }
        return looper;
    }

    public static int getFrameInterval() {
        return frameInterval;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the first visible view in insertion order whose bounds hold the point, or null.
     */
    public static BaseView findViewAt(float currentX, float currentY) {
        if (views == null) {
            return null;
        }
        for (BaseView baseView : views) {
            if (baseView.isVisible() && baseView.getBounds().contains(currentX, currentY)) {
                return baseView;
            }
        }
        return null;
    }

    /**
     * Only the first call has any effect. The application context is kept so no Activity is
     * retained. Frames start at one per second until adjustFrameRate().
     */
    public static void init(Context context) {
        if (OwnerDraw.context != null) {
            return;
        }
        OwnerDraw.context = context.getApplicationContext();
        drawThread = new HandlerThread("owndraw", 10);
        drawThread.start();
        frameRateMeter = new FrameRateMeter();
        OwnerDraw.setFps(1);
    }

    /**
     * Removing pending what=1 first leaves each handler with at most one queued frame. Cleared
     * references are skipped but stay in the list.
     */
    public static void sendFrameMessages() {
        if (handlers != null && handlers.size() != 0) {
            Iterator<WeakReference<Handler>> it = handlers.iterator();
            while (it.hasNext()) {
                WeakReference<Handler> next = it.next();
                if (next.get() != null) {
                    next.get().removeMessages(1);
                    next.get().sendEmptyMessageDelayed(1, (long) OwnerDraw.getFrameInterval());
                }
            }
        }
    }

    public static float pxToDp(float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static void addView(BaseView baseView) {
        if (views == null) {
            views = new ArrayList<BaseView>();
        }
        views.add(baseView);
    }

    public static void addHandler(Handler handler) {
        if (handlers == null) {
            handlers = new ArrayList();
        }
        handlers.add(new WeakReference<Handler>(handler));
    }

    /**
     * Handlers and the draw thread are kept; only views and bitmaps are dropped.
     */
    public static void release() {
        BitmapCache.getInstance().clear();
        views = null;
    }

    /**
     * Integer division: 60 gives 16 ms and 1 gives 1000 ms. Zero or negative values are logged and
     * ignored.
     */
    public static void setFps(int targetFps) {
        if (targetFps <= 0) {
            Log.e("OwnerDraw", "fps_error");
            return;
        }
        frameInterval = 1000 / targetFps;
    }

    /**
     * A call less than 1000 ms after the last lock does nothing, so a measurement covers at least
     * one second of frames. A measured rate of 30 or below keeps the previous fps,
     * which starts at 60. Afterwards the rate stays locked until resetFrameInterval().
     */
    public static void adjustFrameRate() {
        if (!fpsLocked) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastAdjustTime < 1000) {
                return;
            }
            int measuredFps = (int) frameRateMeter.getFps();
            if (measuredFps > 30) {
                fps = measuredFps;
            }
            OwnerDraw.setFps(fps);
            OwnerDraw.sendFrameMessages();
            frameRateMeter.reset();
            lastAdjustTime = currentTimeMillis;
            fpsLocked = true;
        }
    }

    /**
     * Called after each drawn frame: counts it and adjusts the frame rate.
     */
    public static void onFrameDrawn() {
        if (frameRateMeter != null) frameRateMeter.onFrame();
        adjustFrameRate();
    }

    /**
     * Called when nothing is animating: the frame rate may drop again.
     */
    public static void onIdle() {
        resetFrameInterval();
    }

    /**
     * Something is about to animate: draw at the full frame rate and wake the drawing loops.
     */
    public static void prepare() {
        fpsLocked = false;
        setFps(fps);
        sendFrameMessages();
    }

    public static void resume() {
        sendFrameMessages();
    }

    /**
     * Scene coordinates are canvas pixels, so screen sizes and positions are taken as they are.
     */
    public static int toDrawWidth(int px) {
        return px;
    }

    public static float toDrawX(float px) {
        return px;
    }
}
