/*
 * A floating LinearLayout bubble that the user drags around the screen. onMeasure caches the view
 * size and the area it may move in: screen width, and screen height minus the status bar and
 * navigation bar. Each move beyond a small dead zone repositions it with layout() and keeps it
 * inside that area. On release the listener receives the window position in dp and the size in
 * pixels.
 */
package com.fenvilin.showlive.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brirovio.sina.libcommon.utils.UtilWindow;

/**
 * 可拖动的VIEW
 *
 * 悬浮气泡
 */
@SuppressLint("AppCompatCustomView")
public class DragView extends LinearLayout {

    private int screenWidth;
    private int screenHeight;
    private int viewWidth;
    private int viewHeight;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private float downX;
    private float downY;
    private boolean moved = false;
    private OnMoveActionUp onMoveActionUpListener;
    private float density;

    /**
     * Pixels are divided by density to give dp, for example 540 px at density 3 is 180.
     */
    public float getLocationX() {
        getLocationInWindow(location);
        return location[0] / density;
    }

    public float getLocationY() {
        getLocationInWindow(location);
        return location[1] / density;
    }

    int location[] = new int[2];

    public interface OnMoveActionUp {
        void onMoveActionUp(float x, float y, int width, int height);
    }

    public int getNavigationBarHeight() {
        // The navigation bar height is counted whenever the framework resolves the
        // config_showNavigationBar identifier to a nonzero id; the boolean's value is not read.
        if (getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(id);
    }

    public DragView(Context context) {
        super(context);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public DragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    private Context context;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = this.getMeasuredWidth();    //获取宽度
        this.viewHeight = this.getMeasuredHeight();//获取高度
        screenWidth = UtilWindow.getScreenWidth(context);
        // The usable height excludes both bars, for example 2340 - 80 - 130 = 2130 px.
        screenHeight = UtilWindow.getScreenHeight(context) - getStatusBarHeight() - getNavigationBarHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so pressed and click handling still happen. Its result is ignored; a
        // disabled view returns false, and every other case returns true.
        super.onTouchEvent(event);

        if (!this.isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            // getX and getY are relative to the view. Because the view is moved after each move
            // event, the difference from the ACTION_DOWN point is the motion since the last
            // reposition, which keeps the same spot under the finger.
            case MotionEvent.ACTION_DOWN: {
                // 获取相对DragView自身的坐标
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                // A dead zone of 3 px on each axis keeps jitter, such as a 2 px wobble, from
                // moving the view.
                if (Math.abs(moveX) > 3 || Math.abs(moveY) > 3) {
                    left = (int) (this.getLeft() + moveX);
                    // The edges are always kept one view size apart, so clamping moves both edges.
                    // For example, with screenWidth 1080 and viewWidth 200, a left of 950 gives
                    // right 1150, which is clamped to right 1080 and left 880.
                    right = left + this.viewWidth;
                    top = (int) (this.getTop() + moveY);
                    bottom = top + this.viewHeight;

                    // 边界检查
                    if (left < 0) {
                        left = 0;
                        right = left + this.viewWidth;
                    } else if (right > screenWidth) {
                        right = screenWidth;
                        left = right - this.viewWidth;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + this.viewHeight;
                    } else if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - this.viewHeight;
                    }
                    // A position set by layout() lasts only until the parent lays out its children
                    // again.
                    this.layout(left, top, right, bottom);
                    moved = true;
                } else {
                    moved = false;
                }
                break;
            }

            // There is no break, so ACTION_UP falls through to the CANCEL case and the pressed
            // state is cleared on both.
            case MotionEvent.ACTION_UP: {
                if (onMoveActionUpListener != null) {
                    getLocationInWindow(location);
                    // x and y are sent in dp, while width and height stay in pixels.
                    onMoveActionUpListener.onMoveActionUp(location[0] / density, location[1] / density, this.viewWidth, this.viewHeight);
                }
            }
            case MotionEvent.ACTION_CANCEL: {
                this.setPressed(false);
                break;
            }
        }
        return true;
    }

    public void setOnMoveUp(OnMoveActionUp onMoveActionUpListener) {
        this.onMoveActionUpListener = onMoveActionUpListener;
    }
}
