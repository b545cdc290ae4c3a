/*
 * Lists billing SKUs in a recharge dialog, showing the first number in each title as a colored
 * coin amount beside the SKU price, and marks one row through itemView's selected state. A tap
 * moves selectedPosition, reports the grouped coin text and price to choseListener, and rebinds
 * only the old and new rows. Binding row 0 before any tap also reports that row, giving the dialog
 * a default choice.
 */
package com.fenvilin.showlive.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.billingclient.api.SkuDetails
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.RechargeDialogListItemBinding
import com.fenvilin.showlive.R
import java.text.DecimalFormat
import java.util.regex.Pattern

class RechargeDialogAdapter : BaseQuickAdapter<SkuDetails, RechargeDialogAdapter.ViewHolder>(R.layout.recharge_dialog_list_item) {

    class ViewHolder(val binding: RechargeDialogListItemBinding) : BaseViewHolder(binding.root)

    var choseListener: OnChoseListener? = null

    private var selectedPosition: Int = 0

    private lateinit var mSkuDetails: SkuDetails

    private val decimalFormat = DecimalFormat(",###")

    private var previousPosition: Int = -1

    override fun convert(holder: ViewHolder, item: SkuDetails) {
        // For the title "12000 coins" the amount view shows "12000" in color while the listener
        // gets "12,000"; with no digits toLong fails and the listener gets "0".
        val uCoin = extractNumber(item.title)
        var uCoinStr: String? = uCoin
        if(uCoin != null){
            try {
                uCoinStr = decimalFormat.format(uCoin.toLong())
            }catch (e: Exception){
                uCoinStr = "0"
            }
            val spannableString = SpannableString(uCoin)
            spannableString.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#4EE2D7")
                ),
                0,
                uCoin.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.binding.amount.text = spannableString
        }
        holder.binding.cost.text = item.price
        // previousPosition stays -1 until the first tap, so every bind of row 0 before then
        // reports it again; after a tap it holds a real position and this branch never fires.
        if(previousPosition == -1 && holder.adapterPosition == 0){
            uCoinStr?.let { uCoin ->
                choseListener?.let { listener ->
                    listener.onChose(uCoin,item.price)
                }
            }
        }
        if(holder.adapterPosition == selectedPosition){
            holder.itemView.isSelected = true
            // getSelectedSku throws UninitializedPropertyAccessException until the selected row
            // has been bound once.
            mSkuDetails = item
        }else{
            holder.itemView.isSelected = false
        }

        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, not bind time, so it reflects the row's current
            // position; tapping the already selected row makes both notify calls target that same
            // row.
            previousPosition = selectedPosition
            selectedPosition = holder.adapterPosition
            uCoinStr?.let { uCoin ->
                choseListener?.let { listener ->
                    listener.onChose(uCoin,item.price)
                }
            }
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    private fun extractNumber(s: String): String {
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

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = RechargeDialogListItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    interface OnChoseListener{
        fun onChose(uCoin: String, cost: String)
    }
}
