/*
 * Listener for sticker effect progress: countdown seconds and loop count.
 */
package com.zalveren.livertmpclient;

public interface IActiveTip {

    //显示贴纸倒计时
    public void onActiveTime(long second);

    //显示贴纸循环次数
    public void onActiveCount(int count);

}
