/*
 * Binds a contribution ranking to rows built from item_contribute_user_list through
 * BaseQuickAdapter, which inflates the layout into ViewHolder and calls convert once per item.
 * convert derives the rank from the row's layout position, so the data list must already be in
 * rank order, with position 0 as rank 1. Each row then gets an avatar, a name, a contribution
 * value, a level badge, and crown and identity icons looked up from the item's identity.
 */
package com.fenvilin.showlive.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.glide.GlideApp
import com.brirovio.sina.libcommon.crs.audiomic.AnchorMicContirbuteListProxyRS
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.utils.GuizuUtil
import com.brirovio.sina.libcommon.utils.UtilUserLevel
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil
import com.brirovio.sina.libcommon.widget.TypefaceDINTextView

class ContributeUserListAdapter(data: MutableList<AnchorMicContirbuteListProxyRS>) :
    BaseQuickAdapter<AnchorMicContirbuteListProxyRS, ContributeUserListAdapter.ViewHolder>(
        R.layout.item_contribute_user_list, data
    ) {
    /**
     * Looks up every child view once, so convert can reach them on each bind without repeated
     * findViewById calls.
     */
    class ViewHolder(view: View) : BaseViewHolder(view) {
        private var rootView: View = view
        val avatar: ImageView = view.findViewById(R.id.ivHead)
        val nameText:TextView = view.findViewById(R.id.tvName)
        private val genderIcon: ImageView = view.findViewById(R.id.ivGender)
        val crownIcon :ImageView = view.findViewById(R.id.ivCrown)
        val levelText :TypefaceDINTextView = view.findViewById(R.id.tvLevel)
        val divider: View = view.findViewById(R.id.dividerTop)
        val levelBackground :RelativeLayout = view.findViewById(R.id.tvLevelBg)
        val rankNumIcon :ImageView = view.findViewById(R.id.num_iv)
        val goodNumberIcon :ImageView = view.findViewById(R.id.zhibo_lianghao)
        val rankNumText :TextView = view.findViewById(R.id.num_tv)
        val contributeValueText :TextView = view.findViewById(R.id.tvContributeValue)



    }

    override fun convert(holder: ViewHolder, item: AnchorMicContirbuteListProxyRS) {
        // Only the first row shows the top divider; the else branch is needed because a recycled
        // holder keeps the visibility set for its earlier position.
        if (holder.layoutPosition==0){
            holder.divider.visibility =View.VISIBLE
        }else{
            holder.divider.visibility = View.GONE
        }
        // The first three ranks show a medal icon, the others show their number.
        if (holder.layoutPosition == 0 || holder.layoutPosition == 1 || holder.layoutPosition == 2) {
            holder.rankNumIcon.visibility = View.VISIBLE
            holder.rankNumText.visibility = View.GONE
            when (holder.layoutPosition) {
                0 -> {
                    holder.rankNumIcon.setImageResource(R.drawable.contribute_user_1)
                }
                1-> {
                    holder.rankNumIcon.setImageResource(R.drawable.contribute_user_2)
                }
                2-> {
                    holder.rankNumIcon.setImageResource(R.drawable.contribute_user_3)
                }
            }
        } else {
            // Ranks after the third show text instead of a medal; for example, layoutPosition 3
            // displays "4".
            holder.rankNumIcon.visibility = View.GONE
            holder.rankNumText.visibility =View.VISIBLE
            holder.rankNumText.text = (holder.layoutPosition+1).toString()
        }
        val avatarUrl = BitmapUtil.getAvatarUrl(item.uid, item.photo)
        // Loads the avatar as a circle and shows the default round cover while loading and when
        // the load fails.
        GlideApp.with(context).load(avatarUrl).circleCrop()
            .error(R.mipmap.default_cover_cir)
            .placeholder(R.mipmap.default_cover_cir)
            .into(holder.avatar)


        holder.nameText.text = item.nickName
        holder.nameText.maxEms = 6
        // propExp is turned into a string before formatting, and the formatter gets the
        // application context rather than the adapter's context.
        holder.contributeValueText.text= ZhiboCustomUtil.truncateWithUnit(MyApp.application,item.propExp.toString())
        val drawable = GuizuUtil.getInstance(context).getCrownDrawable(item.identity)
        // A null crown drawable means the identity has no crown, so the icon is hidden instead of
        // keeping a recycled image.
        if (drawable == null) {
            holder.crownIcon.visibility =View.GONE
        } else {
            holder.crownIcon.visibility = View.VISIBLE
            holder.crownIcon.setImageDrawable(drawable)
        }

        holder.levelBackground.visibility = View.VISIBLE
        // The badge shows fpl2 as its number, while fpl1 selects the background resource.
        holder.levelText.text = item.fpl2.toString()+""
        holder.levelBackground.setBackgroundResource(
            UtilUserLevel.getLevelBackgroundRes(item.fpl1)
        )
        val dr2 =
            GuizuUtil.getInstance(context).getPrettyIdentityDrawable(item.identity)
        // This second identity icon follows the same rule as the crown: it is shown only when a
        // drawable exists for this identity.
        if (dr2 != null) {
            holder.goodNumberIcon.visibility =View.VISIBLE
            holder.goodNumberIcon.setImageDrawable(dr2)
        } else {
            holder.goodNumberIcon.visibility =View.GONE
        }
    }
}
