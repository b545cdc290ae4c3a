/*
 * Colors message text black for the user's own messages and white for others; a null message
 * leaves the color unchanged.
 */
package com.fenvilin.showlive.im.utils

import android.graphics.Color
import android.widget.TextView
import com.fenvilin.showlive.im.model.ImMessageInfo

/**
 * 定义View的扩展方法
 */
fun TextView.setMessageTextColor(msg: ImMessageInfo?) {
    // 根据消息是否为自己发出设置文字颜色
    msg?.let {
        if (it.isSelf) {
            this.setTextColor(Color.parseColor("#000000"))
        } else {
            this.setTextColor(Color.parseColor("#ffffff"))
        }
    }
}
