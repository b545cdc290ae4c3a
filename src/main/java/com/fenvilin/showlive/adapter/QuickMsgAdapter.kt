/*
 * Displays quick messages as tappable text rows and passes the tapped message and its position to
 * the optional listener; unlike EditQuickMsgAdapter, it has no add slot and no delete action.
 */
package com.fenvilin.showlive.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenvilin.databinding.QuickMsgItemBinding
import com.fenvilin.showlive.model.EditQuickMsgBean

class QuickMsgAdapter(private val context: Context):
    RecyclerView.Adapter<QuickMsgAdapter.ViewHolder>() {
    /**
     * Replacing or changing mData does not refresh the list by itself; the caller must notify the
     * adapter.
     */
    var mData = mutableListOf<EditQuickMsgBean>()
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = QuickMsgItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        val binding = holder.binding
        binding.tvHint.text = data.message
        // The click captures this binding's data, so a recycled row always reports the message it
        // currently shows.
        binding.root.setOnClickListener {
            listener?.onItemClick(data, position)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    interface OnItemClickListener {
        fun onItemClick(data: EditQuickMsgBean, position: Int)
    }

    class ViewHolder(val binding: QuickMsgItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
