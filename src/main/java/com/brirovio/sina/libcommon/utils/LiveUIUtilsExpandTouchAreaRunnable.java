/*
 * Enlarges a view's touch area: run() takes the view's hit rectangle in its parent, grows each
 * side by its extra field, and installs a TouchDelegate for that rectangle on the parent.
 */
package com.brirovio.sina.libcommon.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class LiveUIUtilsExpandTouchAreaRunnable implements Runnable {
    View targetView;
    int extraTop;
    int extraBottom;
    int extraLeft;
    int extraRight;

    @Override
    public void run() {
        Rect bounds = new Rect();
        targetView.setEnabled(true);
        targetView.getHitRect(bounds);

        // 扩大点击区域
        bounds.top -= extraTop;
        bounds.bottom += extraBottom;
        bounds.left -= extraLeft;
        bounds.right += extraRight;

        TouchDelegate touchDelegate = new TouchDelegate(bounds, targetView);

        // Only a View parent can hold the delegate, and it replaces any delegate that parent had.
        if (View.class.isInstance(targetView.getParent())) {
            ((View) targetView.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
