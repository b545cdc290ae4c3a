/*
 * Adds the shared content frame and time header to a row. At construction it inflates the
 * subclass's layout into the frame and calls bindViews, so subclass view lookups happen inside
 * this init. At bind time it decides whether to show a time header from the gap to the previous
 * item.
 */
package com.fenvilin.showlive.im.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.model.ImMessageInfo
import com.brirovio.sina.libcommon.utils.TimeUtil

abstract class MessageEmptyHolder(view: View) : MessageBaseHolder(view) {
    private var timeView: TextView? = null

    var contentFrame: FrameLayout? = null
    lateinit var inflatedView: View

    init {
        // 当前View
        currentView = view
        contentFrame = view.findViewById(R.id.fl_msg_content)
        timeView = view.findViewById(R.id.tv_item_time)
        initContent()
    }

    // 初始化内容View
    private fun initContent() {
        val layout = getLayoutRes()
        // A layout id of 0 skips both inflation and bindViews.
        if (layout != 0) {
            inflateContent(layout)
        }
    }

    // 绑定View
    abstract fun bindViews()

    abstract fun getLayoutRes(): Int

    private fun inflateContent(@LayoutRes resId: Int) {
        // Inflation only happens into an existing, empty frame. bindViews still runs otherwise,
        // and in that case inflatedView stays uninitialized.
        if (contentFrame != null && contentFrame!!.childCount == 0) {
            inflatedView = View.inflate(rootView.context, resId, contentFrame)
                .let { it as ViewGroup }
                .getChildAt(0)
        }
        bindViews()
    }

    // 绑定消息
    override fun bindMessage(msg: ImMessageInfo?, position: Int) {
        if (msg == null) {
            return
        }
        if (position > 0) {
            val pre = (adapter?.getItem(position - 1))
            if (pre != null) {
                val interval = msg.msgTime.toLong() - pre.msgTime
                // msgTime is treated as seconds (it is multiplied by 1000 for formatting). A gap
                // of 120 or more shows the header, e.g. 100 then 230; 100 then 219 hides it.
                if (interval >= 2 * 60) {
                    timeView?.visibility = View.VISIBLE
                    timeView?.text = TimeUtil.formatTime(currentView?.context,
                            msg.msgTime.toLong() * 1000, false)
                } else {
                    timeView?.visibility = View.GONE
                }
            } else {
                timeView?.visibility = View.GONE
            }
        } else {
            // The first row always shows its time.
            timeView?.visibility = View.VISIBLE
            timeView?.text = TimeUtil.formatTime(currentView?.context, msg.msgTime.toLong() * 1000, false)
        }
    }

}
