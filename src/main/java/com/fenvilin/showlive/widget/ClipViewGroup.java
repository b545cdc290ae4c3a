/*
 * A FrameLayout that passes touches it receives itself on to a child. When no child consumed the
 * event, it looks for a visible child whose on-screen bounds contain the raw pointer position. It
 * moves the event to that child's center and dispatches it there. If no child is found, it uses
 * normal FrameLayout handling.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class ClipViewGroup extends FrameLayout {
    public ClipViewGroup(Context context) {
        super(context);
    }

    public ClipViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // <----------------------------------- 根据坐标获取处于坐标上的 childView BEGIN ----------------------------------->
    private View findChildAt(float x, float y) {
        // Children are checked in index order and the first hit wins, even though later children
        // draw on top. The top edge is exclusive and the other edges are inclusive.
        View foundChild = null;
        int[] location = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                //获取 child 在屏幕上的位置
                child.getLocationOnScreen(location);

                //根据当前位置和宽度高度判断 child 是否在该坐标之上
                boolean contains = x >= location[0] && y > location[1] && x <= location[0] + child.getWidth() && y <= location[1] + child.getHeight();

                if (contains) {
                    //返回获取的 child
                    foundChild = child;
                    break;
                }
            }
        }
        return foundChild;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //根据屏幕坐标获取处于该坐标上的 child
        View child = findChildAt(event.getRawX(), event.getRawY());
        // A null result means the touch landed on an empty area, so the event gets default
        // handling.
        if (child == null) {
            //如果没有获取到 child 则标识点击到空白区域，直接返回默认的 onTouchEvent
            return super.onTouchEvent(event);
        }

        //重新设置坐标为 child 的中间点
        event.setLocation(child.getWidth() / 2, child.getHeight() / 2);
        // setLocation changes the same event object to the child's local center, so the child sees
        // a touch inside its bounds whatever the raw position was.
        return child.dispatchTouchEvent(event);
    }
//  <----------------------------------- 根据坐标获取处于坐标上的 childView END ----------------------------------->
}
