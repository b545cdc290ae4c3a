/*
 * Binds image messages. Glide loads the message's picture URL into the image view with center crop
 * and 2px rounded corners, and the text body is set alongside it.
 */
package com.fenvilin.showlive.im.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.model.ImMessageInfo
import com.fenvilin.showlive.im.utils.FaceManager
import com.fenvilin.showlive.im.utils.setMessageTextColor

class MessageImageHolder(view: View) : MessageContentHolder(view) {
    private var bodyText: TextView? = null
    private var imageView: ImageView? = null
    override fun getLayoutRes(): Int = R.layout.item_p2p_message_content_img

    override fun bindViews() {
        bodyText = currentView?.findViewById(R.id.tv_msg_body)
        imageView = currentView?.findViewById(R.id.iv_img)
    }


    override fun bindContent(msg: ImMessageInfo?, position: Int) {
        bodyText?.setMessageTextColor(msg)
        // With a null message no image load is started, and the body gets a fixed fallback text.
        val content = if(null != msg){
            val content = msg.content
            Glide.with(imageView!!).load(msg.pathUrl).transform(CenterCrop(),RoundedCorners( 2)).into(imageView!!)
            content
        }else{
            "抱歉，消息解析错误"
        }
        // bodyText must have been found in bindViews, or this throws.
        FaceManager.setFaceText(bodyText!!, content, false)
    }
}
