/*
 * Lays out a chat bubble row with the avatar on the sender's side, then hands the content to
 * subclasses. bindMessage first runs the parent's time-header logic. It then shows one avatar,
 * picks the bubble background, moves the content frame within its container and sets margins, and
 * only then calls bindContent. Because holders are recycled, every bind resets visibility, child
 * order and margins for both cases.
 */
package com.fenvilin.showlive.im.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.blankj.utilcode.util.SizeUtils
import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.model.ImMessageInfo
import com.fenvilin.showlive.videochat.ui.CircleImageView

abstract class MessageContentHolder(view: View) : MessageEmptyHolder(view) {
    private var leftAvatar: CircleImageView? = null
    private var rightAvatar: CircleImageView? = null
    private var contentContainer: LinearLayout? = null

    init {
        // 当前View
        currentView = view
        leftAvatar = view.findViewById(R.id.iv_item_portrait_left)
        rightAvatar = view.findViewById(R.id.iv_item_portrait_right)
        contentContainer = view.findViewById(R.id.ll_msg_content)
    }

    // 绑定聊天内容
    abstract fun bindContent(msg: ImMessageInfo?, position: Int)

    // 绑定消息
    override fun bindMessage(msg: ImMessageInfo?, position: Int) {
        super.bindMessage(msg, position)
        if (msg == null) {
            return
        }
        if (msg.isSelf) {
            leftAvatar?.visibility = View.GONE
            rightAvatar?.visibility = View.VISIBLE
            rightAvatar?.setImage(msg.fromAvatar)
        } else {
            leftAvatar?.visibility = View.VISIBLE
            // A sender uid of -999 gets the fixed drawable instead of a loaded avatar.
            if (msg.fromUid == -999) {
                leftAvatar?.setImageResource(R.drawable.msg_system_icon)
            } else {
                leftAvatar?.setImage(msg.fromAvatar)
            }
            rightAvatar?.visibility = View.GONE

        }


        // 气泡内容区域
        contentFrame?.setBackgroundResource(
            if (msg.isSelf) R.drawable.ic_chat_bubble_myself else R.drawable.ic_chat_bubble_others
        )
        if (msg.isSelf) { // 自己发出的消息
            // 重新调整内容区域位置
            contentContainer?.removeView(contentFrame)
            contentContainer?.addView(contentFrame)
            // The cast requires the container's parent to be a RelativeLayout. The marginOffset
            // margin goes on the side away from the shown avatar: left for own messages, right for
            // others.
            val params: RelativeLayout.LayoutParams = contentContainer?.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(marginOffset,0,0,0)
            contentContainer?.layoutParams = params
        } else { // 别人发出的消息
            // 重新调整内容区域位置
            contentContainer?.removeView(contentFrame)
            contentContainer?.addView(contentFrame, 0)
            val params: RelativeLayout.LayoutParams = contentContainer?.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0,0,marginOffset,0)
            contentContainer?.layoutParams = params
        }
        contentContainer?.visibility = View.VISIBLE
        bindContent(msg, position)
        // Long-click is only wired when a listener is present, and the handler consumes the event
        // by returning true.
        if (longClickListener != null) {
            contentFrame?.setOnLongClickListener {
                onContentLongClick(position, msg, it)
            }
        }
        // 设置处理
        contentFrame?.setOnClickListener { onContentClick(msg, it) }
        // Only the left avatar gets a click handler.
        leftAvatar?.setOnClickListener { onAvatarClick(msg, it) }

    }

    /**
     * Subclasses may override this; the default is 56dp converted to pixels.
     */
    open val marginOffset: Int
        get() = SizeUtils.dp2px(56f)

    private fun onContentLongClick(position: Int, msg: ImMessageInfo, view: View?): Boolean {
        onItemLongPress(view, position, msg)
        return true
    }

    private fun onItemLongPress(v: View?, position: Int, msg: ImMessageInfo) {
    }

    private fun onContentClick(msg: ImMessageInfo, view: View?) {
        clickListener?.onContentClick(msg)
    }

    private fun onAvatarClick(msg: ImMessageInfo, view: View?) {
        clickListener?.onAvatarClick(msg)
    }

}
