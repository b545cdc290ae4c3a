/*
 * Binds plain text messages by putting the message content, or a fixed fallback for a null
 * message, into the body view of the text content layout.
 */
package com.fenvilin.showlive.im.viewholder

import android.view.View
import android.widget.TextView

import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.model.ImMessageInfo
import com.fenvilin.showlive.im.utils.FaceManager
import com.fenvilin.showlive.im.utils.setMessageTextColor

class MessageTextHolder(view: View) : MessageContentHolder(view) {
    private var bodyText: TextView? = null

    override fun getLayoutRes(): Int = R.layout.item_p2p_message_content_text

    override fun bindViews() {
        bodyText = currentView?.findViewById(R.id.tv_msg_body)
    }

    override fun bindContent(msg: ImMessageInfo?, position: Int) {
        bodyText?.setMessageTextColor(msg)
        val content = if (msg != null) msg.content else "抱歉，消息解析错误"
        // typing is false, so the text is always set; the !! requires bindViews to have found
        // tv_msg_body.
        FaceManager.setFaceText(bodyText!!, content, false)
    }
}
