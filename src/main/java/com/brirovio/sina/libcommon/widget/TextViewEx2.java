/*
 * Scrolls a one-line text sideways by moving the view's scroll position in small steps, driven by
 * a Handler that reposts a message to itself. startScroll or setloopAndText capture the text and
 * its pixel width. Each message scrolls to the current offset, checks for overflow when asked, and
 * moves the offset on. Past the far end the offset wraps to 0 and the next step waits pauseDelay;
 * without loop it stops after one pass and reports the end.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

/**
 * 文字超出控件宽度时，自动水平滚动
 */
public class TextViewEx2 extends AppCompatTextView {

    private static final String TAG = TextViewEx2.class.getSimpleName();

    private boolean needsMeasure; //指示是否需要测量
    private boolean overflow; //文字宽度是否超过控件宽度
    private CharSequence text;
    private int textWidth;
    private int viewWidth;

    /**
     * Pixels per frame. The XML constructor turns the 2 into 2 dp; the code-only constructor keeps
     * 2 px.
     */
    private int step = 2; //每次步进大小
    private static int frameDelay = 32; //xx ms一桢的时间
    private static int pauseDelay = 8000;  //回到起点时暂停动画的时间
    private boolean running = true;

    private MyHandler handler;
    private ScrollListener scrollListener;

    /**
     * -1 means not yet computed. The first handler pass fills it in, and setloopAndText resets it.
     */
    private int scrollTime = -1;
    private Context context;

    private boolean loop = true; //是否循环播放

    public TextViewEx2(Context context) {
        super(context);
        init(context);
    }

    public TextViewEx2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        step = dpToPx(context, step);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        handler = new MyHandler(this);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 2 dp at density 3.0 gives 6.5, which casts to 6.
        return (int) (dp * (context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public boolean checkOverflow(CharSequence text) {
        needsMeasure = false;
        // Measures the stored text field, not the argument, so startScroll or setloopAndText must
        // have set it first.
        textWidth = (int) getPaint().measureText(this.text, 0, this.text.length());
        return textWidth > getWidth();
    }

    //文本宽度
    public float getTextWidth() {
        float textWidth = getPaint().measureText(getText().toString());
        return textWidth;
    }


    public boolean startScroll(long delayed) {
        text = getText();
        textWidth = (int) getPaint().measureText(text, 0, this.text.length());
        needsMeasure = true;
        offset = 0;
        running = true;
        // Clears any queued step so that only one chain of messages runs.
        handler.removeMessages(0x11);
        boolean b = handler.sendEmptyMessageDelayed(0x11, delayed);
        if (scrollListener != null) {
            scrollListener.onScrollStart();
        }
        return b;
    }

    public void stopScroll() {
        // Stops the handler from reposting; onScrollEnd is called even when nothing was running.
        running = false;
        if (handler != null) {
            handler.removeMessages(0x11);
        }
        if (scrollListener != null) {
            scrollListener.onScrollEnd();
        }
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public int getScrollTime() {
        return scrollTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setloopAndText(boolean loop, CharSequence text) {
        scrollTime = -1;
        this.loop = loop;
        offset = 0;
        this.text = TextUtils.isEmpty(text) ? "" : text;
        textWidth = (int) getPaint().measureText(this.text, 0, this.text.length());
        needsMeasure = true;
        setText(this.text);
        postInvalidate();
    }

    private int offset = 0; //滚动位置偏移值

    public static class MyHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a detached view alive.
         */
        WeakReference<TextViewEx2> viewRef;

        public MyHandler(TextViewEx2 view) {
            viewRef = new WeakReference<TextViewEx2>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0x11) {
                return;
            }
            TextViewEx2 view = viewRef != null ? viewRef.get() : null;
            if (view != null) {
                view.viewWidth = view.getMeasuredWidth();
                if (view.scrollTime == -1) {
                    // Estimates one full pass: a 400 px text in a 200 px view with step 6 gives
                    // 600 / 6 * 32 = 3200 ms.
                    view.scrollTime = (view.textWidth + view.getWidth()) / view.step * frameDelay;
                }
                view.scrollTo(view.offset, 0);
                if (view.needsMeasure) {
                    view.overflow = view.checkOverflow(view.getText());
                }

                // Text that fits schedules no further message, so the chain ends here.
                if (view.overflow) {

                    // Once the text has fully left on the left side, the offset starts again at 0.
                    if (view.offset > view.textWidth + view.viewWidth) { // 右面出来后初始化
                        view.offset = 0;
                    } else {
                        // Distance that brings the text's end into view, for example 400 - 200 =
                        // 200 px.
                        int subValue = Math.abs(view.textWidth - view.viewWidth);
                        //非循环播放 同时大于了一次滚动，设置结束
                        if (!view.loop && view.offset > subValue) {
                            if (view.scrollListener != null) {
                                view.scrollListener.onScrollEnd();
                            }
                            return;
                        } else {
                            view.offset += view.step;
                        }
                    }

                    if (view.running) {
                        // After a wrap to 0 the next step waits pauseDelay; otherwise it waits
                        // frameDelay.
                        view.handler.sendEmptyMessageDelayed(0x11, view.offset == 0 ? pauseDelay : frameDelay);
                    }
                }
            }
        }
    }

    public long calculateScrollTime() {
        float measuredWidth = getMeasuredWidth();
        float width = getTextWidth();
        if (measuredWidth >= width)
            return 0;
        // Time to reveal the text's end once: 200 px of overflow with step 6 gives 33 steps * 32 =
        // 1056 ms.
        return ((int) (width - measuredWidth) / step) * frameDelay;
    }

    public interface ScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }
}
