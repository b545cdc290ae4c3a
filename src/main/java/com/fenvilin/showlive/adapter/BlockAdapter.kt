/*
 * Builds each row in code as a horizontal LinearLayout holding an avatar ImageView and then a name
 * TextView. convert reaches these two views by child index 0 and 1, so it depends on the child
 * order set in onCreateDefViewHolder.
 */
package com.fenvilin.showlive.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.util.GlideUtils
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.zhiboentity.UserInfo

/**
 * The blocked users of the block list: avatar and nickname, one row each.
 */
class BlockAdapter : BaseQuickAdapter<UserInfo, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // This is 48dp in pixels. For example, density 2.0 gives 96px, which makes the padding
        // 24px.
        val size = (48 * parent.resources.displayMetrics.density).toInt()
        val row = LinearLayout(parent.context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding(size / 4, size / 4, size / 4, size / 4)
        row.addView(ImageView(parent.context), LinearLayout.LayoutParams(size, size))
        val name = TextView(parent.context)
        name.setPadding(size / 4, 0, 0, 0)
        row.addView(name)
        return BaseViewHolder(row)
    }

    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        val row = holder.itemView as LinearLayout
        // A user with no data returns before any view is touched, so the row keeps what it showed
        // for its previous item.
        val data = item.data ?: return
        GlideUtils.loadCircleUrl(row.getChildAt(0) as ImageView,
            BitmapUtil.getAvatarUrl(data.user_id.toLong(), data.photo_num.toInt()))
        (row.getChildAt(1) as TextView).text = data.nick_nm
    }
}
