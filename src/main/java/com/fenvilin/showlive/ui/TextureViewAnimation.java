/*
 * Plays a sequence of image frames, read from assets or from files, on a transparent TextureView.
 * Over each frame it draws a text label and a count made of digit images. A loader thread with its
 * own Looper preloads up to preloadCount decoded frames into bitmapCache. An animation thread
 * draws one frame every frameDelay ms and posts each drawn index back to the loader, which evicts
 * that frame and decodes the one preloadCount ahead. Drawing needs the surface from
 * onSurfaceTextureAvailable and the scale from layout, and setTexts should come before play.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public class TextureViewAnimation extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = TextureViewAnimation.class.getSimpleName();

    private Rect surfaceRect = new Rect(), digitRect;
    private Paint paint;

    /**
     * Volatile because the UI, loader and animation threads all read and write it; the draw loop
     * runs only while it is true.
     */
    public volatile boolean running = false;
    private boolean fromAssets = false;
    /**
     * 1 plays the frames once and stops; 2 loops by wrapping the frame index.
     */
    private int playMode = 1;
    private int frameDelay = 100;
    private int preloadCount = 5;
    private int currentFrame = 0;
    private int frameCount;

    private List<String> pathList;
    private AssetManager assets;
    private SparseArray<Bitmap> bitmapCache;

    private Handler loadHandler;
    private Thread animThread;
    private Surface surface;
    private Canvas canvas;
    private Bitmap currentBitmap;

    private AnimationStateListener stateListener;

    /**
     * Negative so they never collide with frame indices, which are sent as what values from 0 up.
     */
    private final int msgLoad = -1;
    private final int msgStop = -2;

    private String labelText = "";

    private final int textSize = MyApp.application.getResources().getDimensionPixelSize(R.dimen.anim_500_text_size);
    private final int digitSpacing = 15;
    private final int digitHeight = 18;
    /**
     * These sizes and offsets are in a 350-pixel-wide design space and are multiplied by scale
     * when drawn.
     */
    private final int originX = 148;
    private final int originY = 182;
    private final int bannerHeight = 20;
    private final int baseWidth = 40;
    private final int extraSpacing = 5;

    private int measuredWidth;
    private float scale;

    public TextureViewAnimation(Context context) {
        super(context);
        initView(context);
    }

    public TextureViewAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextureViewAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Point getFontSize() {
        Rect rect = new Rect();
        paint.getTextBounds(labelText.toCharArray(), 0, labelText.length(), rect);
        return new Point(rect.width(), rect.height());
    }

    // load bitmap while need change animation bitmap
    private void handleFrameMessage(int what) {
        switch (what) {
            case msgLoad:
                // Preloads frames 0 to min(preloadCount, size) - 1 on the loader thread, then
                // starts the draw thread, so loadHandler already exists when drawFrame first posts
                // to it.
                for (int curFrame = 0; curFrame < preloadCount && pathList.size() > curFrame; curFrame++) {
                    cachePut(curFrame, decodeFrame(pathList.get(curFrame)));
                }
                startAnimation();
                break;
            case msgStop:
                stopAnimation();
                break;
            default:
                switch (playMode) {
                    case 1:
                        // Once-mode: with preloadCount 5 and 12 frames, drawing frame 3 evicts 3
                        // and decodes 8, but from frame 7 on (7 + 5 > 11) nothing more is loaded
                        // because the remaining frames are already cached.
                        if (what + preloadCount > frameCount - 1) {
                            return;
                        }

                        cacheRemove(what);
                        cachePut(what + preloadCount, decodeFrame(pathList.get(what + preloadCount)));
                        break;
                    case 2:
                        // Loop mode wraps the lookahead: drawing frame 9 of 12 evicts 9 and
                        // decodes (9 + 5) % 12 = 2 for the next pass.
                        if (what + preloadCount > frameCount - 1) {
                            cacheRemove(what);
                            cachePut((what + preloadCount) % frameCount, decodeFrame(pathList.get((what + preloadCount) % frameCount)));
                        } else {
                            cacheRemove(what);
                            cachePut(what + preloadCount, decodeFrame(pathList.get(what + preloadCount)));
                        }
                        break;
                }
                break;
        }
    }

    private void cachePut(int index, Bitmap bitmap) {
        synchronized (bitmapCache) {
            bitmapCache.put(index, bitmap);
        }
    }

    private void cacheRemove(int index) {
        synchronized (bitmapCache) {
            bitmapCache.remove(index);
        }
    }

    /**
     * Returns null when decoding fails; that null is still cached, which drawFrame treats as a
     * failed frame.
     */
    private Bitmap decodeFrame(String path) {
        Bitmap bitmap = null;

        if (fromAssets) {
            InputStream inputStream;

            try {
                inputStream = assets.open(path);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException, animation stop");
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
                return null;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * Indices 0 to 9 map to the digit glyphs; the last entry is the suffix glyph drawn after the
     * count.
     */
    private int[] digitResIds = {
            R.mipmap.number_times_0,
            R.mipmap.number_times_1,
            R.mipmap.number_times_2,
            R.mipmap.number_times_3,
            R.mipmap.number_times_4,
            R.mipmap.number_times_5,
            R.mipmap.number_times_6,
            R.mipmap.number_times_7,
            R.mipmap.number_times_8,
            R.mipmap.number_times_9,
            R.mipmap.number_times
    };
    private String countText = "";

    // draw the current frame, runs on the animation thread
    private void drawFrame() {
        // In loop mode the index wraps, for example 12 of 12 frames becomes 0; in once-mode it
        // reaches frameCount and stops below.
        if (playMode == 2 && currentFrame >= frameCount) {
            currentFrame %= frameCount;
        }

        if (currentFrame >= frameCount) {
            running = false;
            loadHandler.sendEmptyMessage(msgStop);
            clearCanvas();
            return;
        }

        boolean decodeFailed;
        synchronized (bitmapCache) {
            currentBitmap = bitmapCache.get(currentFrame, null);
            // An absent key means the frame is not loaded yet, so the same index is retried on the
            // next tick; a present key holding null means its decode failed.
            decodeFailed = currentBitmap == null && bitmapCache.indexOfKey(currentFrame) >= 0;
        }
        // A frame whose decode failed is cached as null and ends playback.
        if (decodeFailed) {
            running = false;
            loadHandler.sendEmptyMessage(msgStop);
        }
        if (currentBitmap == null) {
            clearCanvas();
            return;
        }
        // Posted before drawing, so the loader can start on the lookahead frame while this one is
        // rendered.
        loadHandler.sendEmptyMessage(currentFrame);
        canvas = surface.lockCanvas(surfaceRect);

        if (canvas == null) {
            return;
        }

        // clear canvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // draw background
        canvas.drawBitmap(currentBitmap, null, surfaceRect, null);

        // draw label
        Point fontSize = getFontSize();
        // A label wider than the box scrolls left with progress: width 100, box 40, frame 6 of 12
        // gives a shift of (100 - 40) * 6 / 12 = 30. A shorter label is centered instead: at scale
        // 1 a width of 20 gives -10 and starts at x 158, centered in 148 to 188.
        boolean isLonerLabel = fontSize.x > baseWidth * scale;
        int labelLeft = (int) (originX * scale);
        int labelTop = (int) (originY * scale);
        RectF clipRect = new RectF(labelLeft, labelTop, (originX + baseWidth) * scale, bannerHeight * scale + labelTop);
        canvas.save();
        canvas.clipRect(clipRect);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Turns the box top into a text baseline using the font metrics, which places the glyphs
        // vertically inside the clipped banner.
        float dy = labelTop + (fontSize.y - fm.top - fm.bottom) / 2;
        int widthDiff;
        if (isLonerLabel) {
            widthDiff = (fontSize.x - baseWidth) * currentFrame / frameCount;
        } else {
            widthDiff = (int) ((fontSize.x - baseWidth * scale) / 2);
        }
        canvas.drawText(labelText, labelLeft - widthDiff, dy, paint);
        canvas.restore();

        // draw count
        char[] digits = countText.toCharArray();
        // Total width is n digits at digitSpacing plus one square suffix glyph: for "25" that is
        // 30 + 18 = 48, so on a 350-wide frame startX is (350 - 48) / 2 = 151 before scaling.
        int width = digitHeight + digits.length * digitSpacing;
        int startX = (int) (((currentBitmap.getWidth() - width) / 2) * scale);
        int y = (int) (clipRect.bottom + extraSpacing);
        // Runs one step past the last digit to draw the suffix glyph; countText must hold only the
        // characters 0 to 9, since each one indexes digitResIds directly.
        for (int i = 0; i <= digits.length; i++) {
            int x = (int) (startX + (i * digitSpacing) * scale);
            if (i == digits.length) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), digitResIds[digitResIds.length - 1]);
                digitRect = new Rect(x, y, (int) (x + digitHeight * scale), (int) (y + digitHeight * scale));
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), digitRect, null);
            } else {
                int digit = Character.getNumericValue(digits[i]);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), digitResIds[digit]);
                digitRect = new Rect(x, y, (int) (x + digitSpacing * scale), (int) (y + digitHeight * scale));
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), digitRect, null);
            }
        }

        surface.unlockCanvasAndPost(canvas);
        // The bitmap is recycled after it is posted, and the index advances only after a frame was
        // drawn, so the next tick moves to the next frame.
        currentBitmap.recycle();
        currentFrame++;
    }

    // start draw thread
    private void startAnimation() {
        if (stateListener != null) {
            stateListener.onStart();
        }

        running = true;
        currentFrame = 0;
        animThread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (running) {
                    try {
                        long cur = System.currentTimeMillis();

                        drawFrame();

                        // Sleeps for whatever remains of the frame time: with a 100 ms delay and a
                        // 30 ms draw it sleeps about 70 ms, and 0 if the draw overran. An
                        // interrupt from stopAnimation is caught here and the loop then rechecks
                        // running.
                        long diff = frameDelay - (System.currentTimeMillis() - cur);
                        Thread.sleep(diff > 0 ? frameDelay - (System.currentTimeMillis() - cur) : 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                clearCanvas();
            }
        };
        animThread.start();
    }

    // start load thread
    private void startLoader() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The looper is prepared before the handler is created, because a Handler bound to
                // Looper.myLooper needs one on this thread.
                Looper.prepare();
                loadHandler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == msgStop) {
                            // A stop sent by stopAnimation has already been handled, unless
                            // playback started again before it arrived.
                            if (msg.arg1 == 0 || running) {
                                handleFrameMessage(msgStop);
                            }
                            // Quitting ends Looper.loop, so the loader thread exits after any
                            // stop.
                            getLooper().quit();
                        } else
                            handleFrameMessage(msg.what);
                    }
                };
                handleFrameMessage(msgLoad);
                Looper.loop();
            }
        }.start();
    }

    // clear canvas
    public void clearCanvas() {
        try {
            // The exception handler also covers a null canvas or a released surface, so clearing
            // may silently do nothing.
            canvas = surface.lockCanvas(surfaceRect);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            surface.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // init view
    public void initView(Context context) {
        // init vars
        bitmapCache = new SparseArray<>();

        setOpaque(false);
        setSurfaceTextureListener(this);
        
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measuredWidth = getMeasuredWidth();
                // Maps the 350-wide design space to the real width, for example 700 px gives scale
                // 2 and a label x of 296.
                scale = (float) measuredWidth / 350.0f;
            }
        });

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
    }

    // set the texts, should be called before play()
    public void setTexts(String label, String digit) {
        this.labelText = label;
        this.countText = digit;

    }

    // play the animation
    public void play() {
        // Ignores the call while playing; a null list throws, an empty list returns, and for files
        // only the first path is checked for existence.
        if (running) return;

        Objects.requireNonNull(pathList, "pathList can not be null.");
        if (pathList.size() == 0) return;
        if (!fromAssets && !new File(pathList.get(0)).exists()) return;

        frameCount = pathList.size();
        startLoader();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the texture in a Surface that drawFrame and clearCanvas lock for drawing.
        this.surface = new Surface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The draw loop is stopped before the surface is released; returning true lets the system
        // release the SurfaceTexture.
        stopAnimation();
        this.surface.release();

        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // surfaceRect is both the region locked on the surface and the destination for each frame
        // bitmap.
        surfaceRect.set(0, 0, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    // stop the animation
    public void stopAnimation() {
        // Can be called from the UI thread or, through a stop message, from the loader thread; the
        // cache is cleared under its lock because the other threads read it.
        running = false;
        currentFrame = 0;
        synchronized (bitmapCache) {
            bitmapCache.clear();
        }

        if (loadHandler != null) {
            // arg1 1 tells the loader this stop has already been handled, so it only quits its
            // looper unless playback has restarted.
            loadHandler.obtainMessage(msgStop, 1, 0).sendToTarget();
        }

        if (animThread != null) {
            // Wakes the draw thread from its sleep so it notices running is false without waiting
            // out the frame delay.
            animThread.interrupt();
        }

        if (stateListener != null) {
            stateListener.onFinish();
        }
    }

    // set animation state listener
    public void setAnimationStateListener(AnimationStateListener listener) {
        this.stateListener = listener;
    }

    public interface AnimationStateListener {
        void onStart();

        void onFinish();
    }
}
