/*
 * onCreateDefViewHolder assembles each cell from a vertical LinearLayout holding a FrameLayout and
 * a name TextView. The FrameLayout stacks a 64dp avatar under a 20dp check mark in its bottom-end
 * corner. The three children get ids generated once in the companion object, so convert can find
 * them in any holder. convert fills a cell from an AnchorRecommendBean and attaches an
 * AnchorRecommendClickListener for that bean. onAvatarClick flips needFollow on the bean it is
 * given and rebinds only that bean's row, so the beans in the data list carry the selection state.
 */
package com.fenvilin.showlive.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.fenvilin.showlive.util.GlideUtils
import com.fenvilin.showlive.util.dp2px

/**
 * Grid of recommended anchors in AnchorRecommendDialog: round avatar, a check mark while the
 * anchor is selected for following, and the nickname. Tapping the avatar toggles needFollow.
 * The item view is built in code; there is no item layout for it.
 */
class AnchorRecommendAdapter : BaseQuickAdapter<AnchorRecommendAdapter.AnchorRecommendBean, BaseViewHolder>(0) {

    /**
     * One entry of the "anchors" array of guided/recommendanchors. Every anchor starts selected.
     */
    data class AnchorRecommendBean(
        var user_id: Long = 0,
        var nick_nm: String? = null,
        var photo_num: String? = null,
        var needFollow: Boolean = true
    )

    /**
     * The adapter is constructed with layout id 0, so every holder's view comes from here instead
     * of from an inflated layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val item = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // RecyclerView.LayoutParams are used because the cell is added directly to the
            // RecyclerView.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, dp2px(8), 0, dp2px(8))
        }
        val frame = FrameLayout(context)
        val avatar = ImageView(context).apply {
            id = ID_AVATAR
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        frame.addView(avatar, FrameLayout.LayoutParams(dp2px(64), dp2px(64)))
        val check = ImageView(context).apply {
            id = ID_CHECK
            setImageResource(android.R.drawable.checkbox_on_background)
        }
        /**
         * The FrameLayout draws its children in the order they were added, so the check mark sits
         * on top of the avatar's corner.
         */
        frame.addView(check, FrameLayout.LayoutParams(dp2px(20), dp2px(20), Gravity.END or Gravity.BOTTOM))
        item.addView(frame)
        val name = TextView(context).apply {
            id = ID_NAME
            setTextColor(Color.WHITE)
            textSize = 12f
            maxLines = 1
            gravity = Gravity.CENTER
        }
        item.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return BaseViewHolder(item)
    }

    override fun convert(holder: BaseViewHolder, item: AnchorRecommendBean) {
        val avatar = holder.getView<ImageView>(ID_AVATAR)
        GlideUtils.loadUrl(avatar, BitmapUtil.getSmallUrl(item.user_id, item.photo_num ?: "0"), true)
        holder.setText(ID_NAME, item.nick_nm ?: "")
        // Holders are reused, so visibility is set on every bind for both states.
        holder.getView<View>(ID_CHECK).visibility = if (item.needFollow) View.VISIBLE else View.INVISIBLE
        // A new listener replaces the one from the holder's previous item, so a recycled cell
        // never acts on an old bean.
        avatar.setOnClickListener(AnchorRecommendClickListener(this, item))
    }

    companion object {
        /**
         * These ids are generated once, when the companion object initialises, and every holder
         * shares them.
         */
        private val ID_AVATAR = View.generateViewId()
        private val ID_CHECK = View.generateViewId()
        private val ID_NAME = View.generateViewId()

        /** Toggles whether the anchor is followed when the dialog is confirmed. */
        @JvmStatic
        fun onAvatarClick(adapter: AnchorRecommendAdapter, bean: AnchorRecommendBean, view: View) {
            bean.needFollow = !bean.needFollow
            // indexOf uses data-class equality over all four properties and returns the first
            // equal entry. It returns -1 when no entry equals the bean, and then nothing is
            // redrawn.
            val position = adapter.data.indexOf(bean)
            if (position >= 0) {
                adapter.notifyItemChanged(position)
            }
        }
    }
}
