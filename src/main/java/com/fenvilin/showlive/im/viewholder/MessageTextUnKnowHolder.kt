/*
 * Shows a fixed notice for message types the factory does not recognise. It reuses the text layout
 * and ignores the message's own content.
 */
package com.fenvilin.showlive.im.viewholder

import android.view.View
import android.widget.TextView

import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.model.ImMessageInfo
import com.fenvilin.showlive.im.utils.setMessageTextColor

class MessageTextUnKnowHolder(view: View) : MessageContentHolder(view) {

    private var bodyText: TextView? = null
    override fun getLayoutRes(): Int = R.layout.item_p2p_message_content_text

    override fun bindViews() {
        bodyText = currentView?.findViewById(R.id.tv_msg_body)
    }

    override fun bindContent(msg: ImMessageInfo?, position: Int) {
        bodyText?.setMessageTextColor(msg)
        // The notice is set on every bind, so a recycled row never keeps old content.
        bodyText?.text = "当前版本无法显示该内容，请在\n应用商店升级最新版本后查看"
    }
}
