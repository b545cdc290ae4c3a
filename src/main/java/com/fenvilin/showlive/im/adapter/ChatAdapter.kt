/*
 * Binds each IMessage, read by position from the constructor's list, into a base row whose holder
 * adds one text content view. A message counts as own when its sender equals the local user's
 * aiUserId, which picks the visible avatar and its image source. The peer's avatar comes from the
 * user passed to setTargetUserInfo, and the message before each one decides whether its time row
 * shows.
 */
package com.fenvilin.showlive.im.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import com.fenvilin.showlive.R
import com.fenvilin.showlive.util.GlideUtils
import com.torvinor.bauhinia.db.IMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The rows of the private chat dialog: each message with its time, the sender's avatar on the
 * left (peer) or right (own) and the text. A message that carries a link is shown underlined and
 * reports the link through [OnClickTextListener]. The list is the dialog's own and is read, not
 * copied.
 */
class ChatAdapter(private val messages: List<IMessage>) : RecyclerView.Adapter<ChatAdapter.Holder>() {

    interface OnClickTextListener {
        fun onTextClick(href: String)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.findViewById(R.id.tv_item_time)
        val leftAvatar: ImageView = itemView.findViewById(R.id.iv_item_portrait_left)
        val rightAvatar: ImageView = itemView.findViewById(R.id.iv_item_portrait_right)
        val content: FrameLayout = itemView.findViewById(R.id.fl_msg_content)
        val body: TextView

        /**
         * The text view is inflated once per holder, so the body view is reused across binds and
         * never added twice.
         */
        init {
            val text = LayoutInflater.from(itemView.context).inflate(R.layout.item_p2p_message_content_text, content, false)
            content.addView(text)
            body = text.findViewById(R.id.tv_msg_body)
        }
    }

    private var textListener: OnClickTextListener? = null
    private var targetUser: UserInfo? = null
    /**
     * The pattern has month, day, hour and minute but no year.
     */
    private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    fun setOnClickTextListener(listener: OnClickTextListener) {
        textListener = listener
    }

    /** The peer, for the avatar of incoming messages. */
    fun setTargetUserInfo(user: UserInfo) {
        targetUser = user
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_p2p_message_base, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = messages[position]
        val own = message.sender == AppKernelManager.localUser.aiUserId
        // The time (seconds) is shown on the first message and when five minutes have passed.
        val previous = if (position > 0) messages[position - 1] else null
        // The gap must exceed 300 seconds: timestamps 1000 and 1300 hide the time, while 1000 and
        // 1301 show it. Seconds are turned into milliseconds for Date.
        if (previous == null || message.timestamp - previous.timestamp > 5 * 60) {
            holder.time.visibility = View.VISIBLE
            holder.time.text = timeFormat.format(Date(message.timestamp * 1000L))
        } else {
            holder.time.visibility = View.GONE
        }
        holder.leftAvatar.visibility = if (own) View.GONE else View.VISIBLE
        holder.rightAvatar.visibility = if (own) View.VISIBLE else View.GONE
        if (own) {
            GlideUtils.loadUrl(holder.rightAvatar, BitmapUtil.getSmallUrl(AppKernelManager.localUser.aiUserId, AppKernelManager.localUser.ausPhotoNumber), true)
        } else {
            // Until setTargetUserInfo is called, or when the peer carries no data, the peer's
            // avatar is the default cover; rows already bound keep it until they are bound again.
            val peer = targetUser?.data
            if (peer != null) {
                GlideUtils.loadUrl(holder.leftAvatar, BitmapUtil.getSmallUrl(peer.user_id, peer.photo_num), true)
            } else {
                holder.leftAvatar.setImageResource(R.mipmap.default_cover)
            }
        }
        // A message without content shows an empty body and gets no link.
        val text = message.content?.text ?: ""
        val href = message.content?.href
        holder.body.text = text
        if (!TextUtils.isEmpty(href)) {
            // Underline and listener are both reset in the else branch, since a reused holder may
            // still carry them from a linked message.
            holder.body.paint.isUnderlineText = true
            // href is a local val checked non-empty above, so the !! sees the same string when the
            // click happens.
            holder.body.setOnClickListener { textListener?.onTextClick(href!!) }
        } else {
            holder.body.paint.isUnderlineText = false
            holder.body.setOnClickListener(null)
        }
    }
}
