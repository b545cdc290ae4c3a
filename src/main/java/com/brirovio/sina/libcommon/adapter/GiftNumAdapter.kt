/*
 * Shows a list of GiftCount items in item_gift_pop_sum rows, putting each giftCount into
 * pop_gift_num as text; getItemCount only logs the base adapter's count and returns it unchanged.
 */
package com.brirovio.sina.libcommon.adapter

import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brirovio.sina.libcommon.R
import com.brirovio.sina.libcommon.info.GiftCount

class GiftNumAdapter : BaseQuickAdapter<GiftCount,BaseViewHolder>(R.layout.item_gift_pop_sum){
    override fun convert(holder: BaseViewHolder, item: GiftCount) {
       // The string template turns the count into text, so it is shown as a number and not looked
       // up as a string resource id.
       holder.setText(R.id.pop_gift_num,"${item.giftCount}")
    }

    override fun getItemCount(): Int {
        Log.e("GiftNumAdapter", "getItemCount: ${super.getItemCount()}", )
        return super.getItemCount()
    }
}
