/*
 * Hosts a BaseView tree on a transparent SurfaceView placed on top. It redraws the tree from a
 * Handler on OwnerDraw's looper instead of the view draw pass. surfaceCreated starts a
 * self-rescheduling frame message, surfaceChanged creates the root at the surface size on its
 * first call, and surfaceDestroyed stops the loop by clearing running. Work that needs the root or
 * handler before they exist waits in pendingTasks and is posted to the handler once the root is
 * created.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class MainSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    // surfaceChanged时创建
    private BaseView rootView;
    // surfaceCreated时创建
    private Handler handler;
    private int frameCount = 0;
    private boolean running = false;
    // rootView或handler就绪前暂存的任务
    private List<Runnable> pendingTasks = new ArrayList<>();

    public MainSurfaceView(Context context) {
        super(context);
        init(context, null);
    }

    public MainSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MainSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        this.setZOrderOnTop(true);
        holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        // A transparent format lets the pixels cleared each frame show what lies beneath the
        // surface.
        holder.setFormat(PixelFormat.TRANSPARENT);
        setClickable(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        // handler运行在OwnerDraw提供的Looper上，逐帧绘制
        handler = new Handler(OwnerDraw.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // surfaceCreated replaces handler each time the surface is created, so a loop
                    // still running on an older handler sees a different target and stops. This
                    // leaves only one frame loop alive.
                    if (!running || msg.getTarget() != handler) {
                        return false;
                    }
                    long pauseTime = System.currentTimeMillis();
                    drawFrame();
                    pauseTime = System.currentTimeMillis() - pauseTime;
                    OwnerDraw.onFrameDrawn();
                    // 下一帧的延时要刨去本帧绘制花费的时间pauseTime
                    handler.sendEmptyMessageDelayed(1, OwnerDraw.getFrameInterval() - pauseTime);
                }
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(1, OwnerDraw.getFrameInterval());
        OwnerDraw.addHandler(handler);
    }
    // 锁定canvas绘制一帧，canvas不是空就unlockCanvasAndPost
    private void drawFrame() {
        Canvas canvas = null;
        try {
            // lockCanvas can return null, which renderRoot ignores and the finally block skips.
            canvas = holder.lockCanvas(null);
            renderRoot(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                }
            }
        }
    }
    // 清空canvas后由rootView绘制；rootView不再活动时通知OwnerDraw
    private void renderRoot(Canvas canvas) {
        if (canvas == null || !running) {
            return;
        }
        // 清空原有内容
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        rootView.draw(canvas);
        if (!rootView.isActive()) {
            // Tells OwnerDraw when no node in the tree is active any more.
            OwnerDraw.onIdle();
        }
    }
    public BaseView getBaseRootView() {
        return rootView;
    }

    public void addView(final BaseView view) {
        if (rootView == null) {
            // Before the root exists, adding the child is deferred to a task that surfaceChanged
            // posts to the frame handler's thread.
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    rootView.addChild(view);
                }
            });
        } else {
            rootView.addChild(view);
        }
    }

    public void postTask(Runnable r) {
        // Tasks posted before surfaceCreated wait in pendingTasks until the root is created.
        if (handler != null) {
            handler.post(r);
        } else {
            pendingTasks.add(r);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i("MarqueeTextSurfaceView", "visibility + " + visibility);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        holder.setFixedSize(width, height);
        // 第一次进来时创建rootView，并执行之前暂存的任务
        if (rootView == null) {
            // The root is created only once, at the first reported size. Later surface size
            // changes do not resize it.
            rootView = new BaseView(0, 0, width, height);
            for (Runnable r : pendingTasks) {
                // Uses the handler from surfaceCreated, which SurfaceHolder calls before
                // surfaceChanged.
                handler.post(r);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The frame loop stops at its next message. handler is kept, so postTask still posts to
        // it.
        running = false;
        Log.i("MarqueeTextSurfaceView", "surfaceDestroyed");
    }
}
