/*
 * Rejects clicks that arrive too soon after the last accepted click, using one static timestamp
 * shared by every caller in the app.
 */
package com.fenvilin.showlive.util;

public class ButtonQuickClickUtil {

    private static long lastClickTime = 0;

    /**
     * 判断是否快速点击
     */
    public static boolean isFastClick() {
        return isFastClickInterval(600);
    }

    /**
     * 判断是否快速点击
     * @param INTERVAL 点击间隔
     */
    public static boolean isFastClickInterval(long INTERVAL) {
        boolean flag = false;
        long nowTime = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime, so with a 600 ms interval clicks at 1000
        // (accepted), 1500 (rejected) and 1700 (accepted) are measured from 1000.
        if (Math.abs(nowTime - lastClickTime) < INTERVAL) {
            flag = true;
        } else {
            lastClickTime = nowTime;
        }
        return flag;
    }
}
