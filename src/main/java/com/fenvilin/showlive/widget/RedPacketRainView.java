/*
 * Shows a timed rain of tappable images inside a RelativeLayout. All 51 image views are created
 * once, and onLayout places each one just above the top edge at a random x. startRain then posts
 * one handler message per view, 500 ms apart, and each message animates its view left and down
 * over 4 s. Clicks that reach onPacketClick pass a one-second same-id debounce before the listener
 * sees them. The end of the last view's animation reports the rain as over. The handler holds this
 * view weakly, and stopRain only removes messages not yet delivered.
 */
package com.fenvilin.showlive.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.fenvilin.showlive.R;

import java.lang.ref.WeakReference;
import java.util.Random;

public class RedPacketRainView extends RelativeLayout {
    /**
     * Sizes every array, and sets the message codes 0..50 that act as drop indices.
     */
    private int packetCount = 51;

    private ImageView packetViews[];
    private int offsetsX[];
    private float targetY[];

    private int screenWidth;

    private Random random;
    private TimeHandler timeHandler = new TimeHandler(this);
    private RedPacketListener listener;
    /**
     * Static, so the debounce state is shared by every instance in the process.
     */
    private static int lastClickId = -1;
    private static long lastClickTime;

    private Context context;

    public RedPacketRainView(Context context) {
        this(context, null);
    }

    public RedPacketRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initArrays();
        createPackets();
    }

    private void createPackets() {
        ImageView packetView;
        for (int i = 0; i < packetCount; i++) {
            packetView = new ImageView(context);
            packetView.setId(View.generateViewId());
            packetView.setBackgroundResource(R.drawable.bomb0);
            // Each drop is a 70 dp square.
            packetView.setLayoutParams(new LayoutParams(SizeUtils.dp2px(70.0F), SizeUtils.dp2px(70.0F)));
            addView(packetView);
            packetViews[i] = packetView;

            packetView.setOnClickListener(new RedPacketRainViewClickListener(this, packetView));
        }
    }

    private void initArrays() {
        packetViews = new ImageView[packetCount];
        offsetsX = new int[packetCount];
        targetY = new float[packetCount];

        // Read once at construction; later width changes are not picked up.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        random = new Random();
    }



    /**
     * The no-argument Handler constructor binds to the looper of the thread building the view. The
     * weak reference lets the view be collected while delayed messages (up to 25 s) are still
     * queued; messages that arrive after that are ignored.
     */
    private static class TimeHandler extends Handler {
        private WeakReference<RedPacketRainView> viewRef;

        public TimeHandler(RedPacketRainView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RedPacketRainView view = viewRef.get();
            if (view != null) {
                view.onTimerMessage(msg);
            }
        }
    }

    /**
     * Returns true only when the same id comes again less than diffTime ms after the last accepted
     * click. Only accepted clicks update the stored time, so with diffTime 1000, taps at 0, 600
     * and 1200 ms give accepted, rejected, accepted. dt > 0 skips the very first check.
     */
    public static boolean isDuplicateClick(int id, long diffTime) {
        boolean duplicate= false;
        final long now = System.currentTimeMillis();
        final long dt = lastClickTime;
        if (lastClickId == id && dt > 0 && now - dt < diffTime) {
            duplicate = true;
        } else {
            lastClickId = id;
            lastClickTime = now;
        }
        return duplicate;
    }

    private void notifyPacketClick(final ImageView imageView,View v) {
        if (!isDuplicateClick(imageView.getId(), 1000)) {
            if (listener != null) {
                listener.onPacketClick(imageView);
            }
        }
    }

    /**
     * msg.what is the drop index. A zero slot means onLayout has not filled it yet, so a fixed end
     * point 820 px left and 2500 px down is used instead.
     */
    private void onTimerMessage(Message msg) {
        int index = msg.what;
        invalidate();
        if (offsetsX[index] == 0 || targetY[index] == 0) {
            offsetsX[index] = 820;
            targetY[index] = 2500;
        }
        ViewPropertyAnimator animator = packetViews[index].animate().x(-offsetsX[index]).y(targetY[index]);
        animator.setDuration(4000);
        animator.setInterpolator(new LinearInterpolator());
        // Only the last drop gets an end listener. It is posted last, and every drop lasts 4000
        // ms, so it ends last, about 50*500+4000 = 29000 ms after startRain.
        if (index == packetCount - 1) {
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onRainEnd();
                    }
                    clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public void onPacketClick(ImageView imageView, View v) {
        notifyPacketClick(imageView,v);
    }

    public void startRain() {
        for (int i = 0; i < packetCount; i++) {
            // Drop i fires at i*500 ms, so drop 50 starts at 25 s.
            timeHandler.sendEmptyMessageDelayed(i, i * 500);
        }
    }

    public void stopRain() {
        for (int i = 0; i < packetCount; i++) {
            // Drops whose message was already handled are not touched by this loop.
            timeHandler.removeMessages(i);
        }
        clearAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int offsetX;

        // Child index i is used as the drop index. That matches packetViews only while the drops
        // are the sole children, in creation order. Every layout pass picks new random positions.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // The start x ranges over [w/2, w/2 + w - w/2 + w/8]. For w=1080 that is 540..1215,
            // from mid-screen to 135 px past the right edge. The end y grows with x at 3.7 px per
            // px.
            if (view instanceof ImageView) {
                //set the random location
                offsetX = random.nextInt(screenWidth / 8 + screenWidth - screenWidth / 2 + 1) + screenWidth / 2;

                //the end x: fully past the left edge
                offsetsX[i] = offsetX + view.getMeasuredWidth();
                //the end y
                targetY[i] = offsetX * 3.7f - view.getMeasuredHeight();
                //layout just above the top edge
                view.layout(offsetX, -view.getMeasuredHeight(), offsetX + view.getMeasuredWidth(), 0);
            }
        }
    }

    public void setRedPacketListener(RedPacketListener listener) {
        this.listener = listener;
    }
}
