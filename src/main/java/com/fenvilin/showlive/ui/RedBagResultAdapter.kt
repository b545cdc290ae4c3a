/*
 * Binds each Award row of a red-packet result list: a shortened name, a circular avatar, the coin
 * amount with a " U Koin" suffix and a 1-based rank.
 */
package com.fenvilin.showlive.ui

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.result.Award
import com.fenvilin.showlive.util.GlideUtils
import java.util.ArrayList

class RedBagResultAdapter : BaseQuickAdapter<Award, BaseViewHolder>(
    R.layout.red_bag_result_adapter, ArrayList()
) {
    override fun convert(
        holder: BaseViewHolder,
        item: Award
    ) {
        // Names over 7 characters keep their first 6 plus "...".
        if (item.uname.length>7) {
            holder.setText(R.id.tv_name, item.uname.substring(0,6)+"...")
        }else{
            holder.setText(R.id.tv_name, item.uname)
        }
        GlideUtils.loadCircleUrl(holder.getView<ImageView>(R.id.iv_head), item.img)
        holder.setText(R.id.tv_ukoin, item.coin.toString()+" U Koin")
        // The rank is the item's adapter position plus one, so the first row shows 1.
        holder.setText(R.id.tv_number, (getItemPosition(item) + 1).toString())
    }

}
