/*
 * Shows billing SKUs as recharge rows, each with a coin amount taken from the SKU title and the
 * SKU price, and highlights the row whose position equals selectedPosition. Binding that row
 * stores its SkuDetails for getSelectedSku, so a new selection only takes effect after
 * notifyDataSetChanged rebinds the rows.
 */
package com.fenvilin.showlive.adapter

import android.graphics.Color
import android.view.View
import com.android.billingclient.api.SkuDetails
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import java.text.DecimalFormat
import java.util.regex.Pattern

class PayListAdapter : BaseQuickAdapter<SkuDetails,BaseViewHolder>(R.layout.item_recharge_i18n){
    /**
     * Starts at 0, so the first row is selected before any tap.
     */
    private var selectedPosition: Int = 0

    private lateinit var mSkuDetails: SkuDetails

    private val decimalFormat = DecimalFormat(",###")

    override fun convert(helper: BaseViewHolder, item: SkuDetails) {
        // A title such as "12000 Coins" gives "12000", which is formatted below to "12,000"; a
        // title with no digits gives an empty string, toLong throws, and the empty text is shown.
        var uCoin = extractNumber(item.title)
        try{
            uCoin = decimalFormat.format(uCoin.toLong())
        }catch(e: Exception){
            e.printStackTrace()
        }
        helper.setText(R.id.tv_u,uCoin)
        helper.setText(R.id.tv_value,item.price)
        if(helper.adapterPosition == selectedPosition){
            helper.setTextColor(R.id.tv_value,Color.parseColor("#6135F2"))
            helper.setVisible(R.id.iv_check,true)
            // This is set only while binding the selected row, so getSelectedSku throws
            // UninitializedPropertyAccessException until that row has been bound.
            mSkuDetails = item
        }else{
            helper.setTextColor(R.id.tv_value,Color.parseColor("#747888"))
            helper.setVisible(R.id.iv_check,false)
        }
        helper.itemView.setOnClickListener(PayListClickListener(this, helper))
    }

    private fun extractNumber(s: String): String {
        // Only the first run of digits is used: "500 coins + 50 bonus" yields "500".
        val pattern = Pattern.compile("(\\d+)")
        val matcher = pattern.matcher(s)
        return if (matcher.find()) {
            matcher.group(0)
        } else {
            ""
        }
    }

    fun getSelectedSku(): SkuDetails{
        return mSkuDetails
    }

    companion object {
        /** A tap selects the row (PayListClickListener). */
        @JvmStatic
        fun dispatchItemClick(adapter: PayListAdapter, helper: BaseViewHolder, view: View) {
            // notifyDataSetChanged rebinds every row, so the old row loses its check mark and the
            // new row stores its SKU.
            adapter.selectedPosition = helper.adapterPosition
            adapter.notifyDataSetChanged()
        }
    }
}
