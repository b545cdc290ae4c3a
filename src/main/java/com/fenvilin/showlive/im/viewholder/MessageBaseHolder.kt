/*
 * Base for chat row holders. Every row is inflated from the same base item layout, and the factory
 * picks a subclass by view type, falling back to an unknown-content holder for any other type.
 * Listeners and the adapter are public fields set after construction, so subclasses read them only
 * at bind time.
 */
package com.fenvilin.showlive.im.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.im.interfaces.ICommonMessageAdapter
import com.fenvilin.showlive.im.model.ImMessageInfo
import com.zalveren.miaolive.ui.im.interfaces.OnItemLongClickListener

abstract class MessageBaseHolder(view: View) : RecyclerView.ViewHolder(view) {
    var longClickListener: OnItemLongClickListener? = null
    var clickListener: OnItemClickListener? = null
    var adapter: ICommonMessageAdapter? = null

    // 当前View
    var currentView: View? = view
    // rootView
    val rootView: View = view

    abstract fun bindMessage(msg: ImMessageInfo?, position: Int)

    companion object Factory {

        /**
         * 创建holder
         */
        fun createHolder(parent: ViewGroup?, adapter: ICommonMessageAdapter?, viewType: Int): RecyclerView.ViewHolder {
            // Inflates with the application context rather than the parent's, and with
            // attachToRoot false because RecyclerView attaches rows itself.
            val view = LayoutInflater.from(MyApp.application).inflate(R.layout.item_p2p_message_base, parent, false)
            var holder: MessageBaseHolder? = null

            when (viewType) {
                // 文本消息
                0, 147 -> holder = MessageTextHolder(view)
                // 图片消息
                32 -> holder = MessageImageHolder(view)
            }
            // Any view type other than 0, 147 or 32 ends up here.
            if (holder == null) {
                holder = MessageTextUnKnowHolder(view)
            }
            holder.adapter = adapter
            return holder
        }
    }


    interface OnItemClickListener {
        fun onAvatarClick(item: ImMessageInfo)
        fun onContentClick(item: ImMessageInfo)
    }
}
