/*
 * Click listener that passes a click to onSafeClick only when at least 200 ms have passed since
 * the last accepted click.
 */
package com.brirovio.sina.dr.lib.widget.listener;

import android.view.View;

/**
 * 屏蔽快速点击
 */
public abstract class NoFastClickListener implements View.OnClickListener {

    /**
     * 最短点击间隔时间 ms
     */
    private long minClickInterval = 200;

    /**
     * Static, so the interval is shared by every NoFastClickListener: a click accepted on one view
     * blocks clicks on any other view for 200 ms.
     */
    private static long lastClickTime;

    /**
     * 执行避免快速点击事件
     */
    public abstract void onSafeClick(View view);

    /**
     * OnClick监听
     */
    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // 如果连续点击时间不小于最小间隔
        if (currentTimeMillis - lastClickTime >= this.minClickInterval) {
            onSafeClick(v);
            lastClickTime = currentTimeMillis;
        }
    }
}
