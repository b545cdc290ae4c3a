/*
 * A drag-to-dismiss image view for a banner. A downward drag, measured in raw screen Y, is clamped
 * between 1 and maxScrollY. That value moves the view down, fades it, and goes to the DragListener
 * on every move and at release. Releasing below half of maxScrollY snaps the view back and
 * restarts the frame animation if one is set; releasing at or past half hides the view.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.brirovio.sina.libcommon.utils.LiveUIUtils;

public class BannerDragView extends AppCompatImageView {

    public Context context;
    private AnimationDrawable animation;

    public BannerDragView(Context context) {
        this(context, null);
    }

    public BannerDragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
        // The screen width is divided by 75 in integer math before being multiplied, so the
        // remainder is dropped. For example, a 1080 px width gives 1080/75 = 14, then 14*20 = 280,
        // plus 5dp converted to pixels.
        maxScrollY = (getResources().getDisplayMetrics().widthPixels / 75) * 20 + LiveUIUtils.dipToPx(getContext(), 5.0F);
    }

    public void updateAlpha() {
        // Alpha falls linearly from 1 at offset 0 to 0 at maxScrollY; the float factor forces
        // float division. With maxScrollY 300 and dragOffset 150, alpha is 0.5.
        setAlpha((maxScrollY - dragOffset) * (1f * 1) / maxScrollY);
    }

    public void hide() {
        if (animation != null) {
            animation.stop();
        }
        setAlpha(1f);
        // Translation and alpha are reset before GONE so the view is back at rest if it is made
        // visible again.
        setTranslationY(1f);
        setVisibility(GONE);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    // <------------------------------------- 处理手指拖动 BEGIN ------------------------------------------>
    private int touchStartY;
    private int currentY;
    private int maxScrollY;
    private int dragOffset;
    private DragListener dragListener;

    public int getMaxScrollY() {
        return maxScrollY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the view itself moves under the finger;
                // view-relative coordinates would shift with each translation.
                touchStartY = (int) event.getRawY();
                if (animation != null) {
                    animation.stop();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getRawY();
                currentY = y;
                int offsetY = currentY - touchStartY;
                // The offset is clamped to [1, maxScrollY], so upward drags have no effect. With
                // maxScrollY 300: -40 becomes 1, 120 stays 120, and 500 becomes 300.
                dragOffset = offsetY > 1 ? offsetY > maxScrollY ? maxScrollY : offsetY : 1;
                setTranslationY(dragOffset);
                if (dragListener != null) {
                    dragListener.onDrag(dragOffset);
                }
                updateAlpha();
                break;
            case MotionEvent.ACTION_UP:
                // With maxScrollY 300, a release at 149 snaps back to offset 1, while 150
                // dismisses with offset 300.
                if ((dragOffset) < maxScrollY / 2) {
                    dragOffset = 1;
                    if (animation != null) {
                        animation.start();
                    }
                } else {
                    dragOffset = maxScrollY;
                    hide();
                }
                // Both release branches reset the translation; the listener then receives the
                // final offset, 1 or maxScrollY.
                setTranslationY(1f);
                if (dragListener != null) {
                    dragListener.onDrag(dragOffset);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 1;
                setTranslationY(1f);
                setAlpha(1f);
                if (animation != null) {
                    animation.start();
                }
                if (dragListener != null) {
                    dragListener.onDrag(dragOffset);
                }
                break;
            default:
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the MOVE, UP and CANCEL
        // events of the gesture coming to this view.
        return true;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener {
        void onDrag(int offset);
    }
//    <------------------------------------- 处理手指拖动 END ------------------------------------------>
}
