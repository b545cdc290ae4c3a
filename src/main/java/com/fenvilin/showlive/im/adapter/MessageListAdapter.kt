/*
 * Binds one MessageListItemBean into each row. The partner is whichever of sender and receiver is
 * not the local user, and the avatar, name, last message, time and unread badge are filled from
 * the item, with the user cache as a fallback for the name. The layout id given to
 * BaseQuickAdapter is 0 because onCreateDefViewHolder creates the row itself. Views are found
 * through ids generated once in the companion, so every row shares the same ids.
 */
package com.fenvilin.showlive.im.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirovio.sina.libcommon.info.MessageListItemBean
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.util.GlideUtils
import com.fenvilin.showlive.util.dp2px
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The conversations of the in-room message list: the partner's avatar and name, the last message,
 * its time, the unread count and a button (R.id.tvSendMsg) that opens the chat. The row is built
 * in code; there is no item layout for it.
 */
class MessageListAdapter(data: MutableList<MessageListItemBean>) :
    BaseQuickAdapter<MessageListItemBean, BaseViewHolder>(0, data) {

    private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // The root takes RecyclerView.LayoutParams, full width and as tall as its content,
            // because it is the item view handed to the RecyclerView.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(dp2px(12), dp2px(8), dp2px(12), dp2px(8))
        }
        row.addView(ImageView(context).apply { id = ID_AVATAR }, LinearLayout.LayoutParams(dp2px(44), dp2px(44)))
        val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        texts.addView(TextView(context).apply {
            id = ID_NAME
            setTextColor(Color.BLACK)
            textSize = 14f
            maxLines = 1
        })
        texts.addView(TextView(context).apply {
            id = ID_CONTENT
            setTextColor(Color.GRAY)
            textSize = 12f
            maxLines = 1
        })
        // Width 0 with weight 1 lets the text column take the room left between the 44 dp avatar
        // and the side column, with a 10 dp start margin.
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp2px(10) })
        val side = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.END
        }
        side.addView(TextView(context).apply {
            id = ID_TIME
            setTextColor(Color.GRAY)
            textSize = 10f
        })
        side.addView(TextView(context).apply {
            id = ID_UNREAD
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.RED)
            textSize = 10f
            gravity = Gravity.CENTER
        })
        side.addView(TextView(context).apply {
            // The send button uses the resource id R.id.tvSendMsg rather than a generated id, so
            // code outside this adapter can name it.
            id = R.id.tvSendMsg
            text = context.getString(R.string.send)
            setTextColor(Color.parseColor("#6135F2"))
            textSize = 12f
        })
        row.addView(side)
        return BaseViewHolder(row)
    }

    override fun convert(holder: BaseViewHolder, item: MessageListItemBean) {
        // If the local user sent the item, the partner is the receiver; otherwise it is the
        // sender. With local id 5, fromId 5 and receiveId 9 gives 9, and fromId 9 also gives 9.
        val partnerId = if (item.fromId == AppKernelManager.localUser.aiUserId) item.receiveId else item.fromId
        GlideUtils.loadUrl(holder.getView(ID_AVATAR), BitmapUtil.getSmallUrl(partnerId, item.headNum), true)
        // The user-info answer may come before the row is in the view model's list (its callback then finds no
        // row); the user cache (UserSet) keeps that answer.
        val user = item.info ?: UserSet.instatnce().getUserInfoById(partnerId)
        // The name falls back from the item's nickName to the looked-up user's nick_nm, then to
        // the partner id as text.
        holder.setText(ID_NAME, item.nickName ?: user?.data?.nick_nm ?: partnerId.toString())
        holder.setText(ID_CONTENT, item.content ?: "")
        // The time is in seconds and is multiplied to milliseconds; 0 or less shows an empty time.
        holder.setText(ID_TIME, if (item.time > 0) timeFormat.format(Date(item.time * 1000L)) else "")
        val unread = holder.getView<TextView>(ID_UNREAD)
        // The badge is hidden at 0 and capped in its text: 7 shows "7" and 120 shows "99+".
        unread.visibility = if (item.unreadCount > 0) View.VISIBLE else View.GONE
        unread.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
    }

    companion object {
        /**
         * These ids are generated once when the companion loads, so every row and every bind use
         * the same ones, and View.generateViewId keeps them from clashing with the app's R.id
         * values.
         */
        private val ID_AVATAR = View.generateViewId()
        private val ID_NAME = View.generateViewId()
        private val ID_CONTENT = View.generateViewId()
        private val ID_TIME = View.generateViewId()
        private val ID_UNREAD = View.generateViewId()
    }
}
