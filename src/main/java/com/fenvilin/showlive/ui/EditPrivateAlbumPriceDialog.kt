/*
 * Dialog offering a fixed list of five prices for a private album, from 10000 to 50000 in steps of
 * 10000. initView fills a vertical RecyclerView through the inner adapter. Tapping a price hands
 * that PriceInfo and the dialog itself to selectListener, and the dialog never dismisses itself,
 * so closing it is left to the listener.
 */
package com.fenvilin.showlive.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.databinding.EditAlbumPriceDialogBinding
import com.fenvilin.databinding.EditAlbumPriceItemBinding
import com.fenvilin.showlive.R
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class EditPrivateAlbumPriceDialog:BaseBindingDialogFragment<EditAlbumPriceDialogBinding>() {

    data class PriceInfo(val price: String)

    interface OnSelectPriceListener{
        fun onSelectPrice(info:PriceInfo,dialog:EditPrivateAlbumPriceDialog)
    }

    /**
     * Assign this before the user taps a price. While it is null, taps do nothing.
     */
    var selectListener:OnSelectPriceListener? = null

    override fun getViewBinding(): ViewBinding {
        return EditAlbumPriceDialogBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setMaxWidth()

        mViewBinding.recyclerview.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter = EditPriceAdapter()
            adapter.addData(PriceInfo("10000"))
            adapter.addData(PriceInfo("20000"))
            adapter.addData(PriceInfo("30000"))
            adapter.addData(PriceInfo("40000"))
            adapter.addData(PriceInfo("50000"))
            this.adapter = adapter
        }
    }

    /**
     * Inner, so bound rows can reach the outer selectListener and pass the dialog instance.
     * Overriding onCreateViewHolder makes every row come from EditAlbumPriceItemBinding, which
     * gives convert typed access to tvPrice.
     */
    inner class EditPriceAdapter : BaseQuickAdapter<PriceInfo, EditPriceAdapter.MyViewHolder>(R.layout.edit_album_price_item) {
        inner class MyViewHolder(val binding: EditAlbumPriceItemBinding) : BaseViewHolder(binding.root)

        override fun convert(holder: MyViewHolder, item: PriceInfo) {
            holder.binding.tvPrice.text = item.price
            /**
             * The listener is read when the click happens, not when the row is bound, so a
             * listener set after binding still takes effect.
             */
            holder.binding.tvPrice.setOnClickListener {
                selectListener?.onSelectPrice(item,this@EditPrivateAlbumPriceDialog)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(EditAlbumPriceItemBinding.inflate(LayoutInflater.from(context),parent,false))
        }

    }
}
