/*
 * Tracks a room's big-gift time and count plus a countdown window that starts at
 * countDownStartTime.
 */
package com.fenvilin.showlive.model

import com.brirovio.sina.libcommon.utils.TimeUtil

class RoomBigGiftInfo(var time: Long, var count: Int) {

    /**
     * 是否进入倒计时
     */
    private var countDown: Boolean = false

    fun setCountDown(b: Boolean) {
        this.countDown = b
    }

    /**
     * 倒计时开始时间
     */
    var countDownStartTime: Long = 0

    /**
     * 倒计时是否在进行中
     */
    fun isCountDown(): Boolean {
        // Derived only from countDownStartTime and the current clock via
        // TimeUtil.isWithinInterval.
        return TimeUtil.isWithinInterval(countDownStartTime, System.currentTimeMillis())

    }

    fun startCountDown() {
        countDownStartTime = System.currentTimeMillis()
    }

    fun releaseCountDown() {
        // Clears the count and countdown start, then restarts time from now.
        count = 0
        countDownStartTime = 0
        time = System.currentTimeMillis()
    }
}
