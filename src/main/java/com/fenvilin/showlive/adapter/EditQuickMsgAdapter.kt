/*
 * Lists quick messages for editing, where an item with a null or empty message acts as an add slot
 * showing ivPic, and any other item shows its text with a delete button. Taps reach the optional
 * listener as add, edit or delete events, together with the position bound at that time.
 */
package com.fenvilin.showlive.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenvilin.databinding.EditQuickMsgItemBinding
import com.fenvilin.showlive.model.EditQuickMsgBean

class EditQuickMsgAdapter(private val context: Context):
    RecyclerView.Adapter<EditQuickMsgAdapter.ViewHolder>() {
    var mData = mutableListOf<EditQuickMsgBean>()
    var listener: OnItemClickListener? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        val binding = holder.binding
        if (data.message.isNullOrEmpty()) {
            binding.ivDelete.visibility = View.GONE
            binding.tvHint.visibility = View.GONE
            binding.ivPic.visibility = View.VISIBLE
            // Clears any edit listener left on the root by an earlier binding of this recycled
            // holder, so tapping an add slot only triggers onAddClick.
            binding.root.setOnClickListener(null)
            binding.ivPic.setOnClickListener {
                listener?.onAddClick(data, position)
            }
            binding.ivDelete.visibility = View.GONE
        } else {
            binding.tvHint.text = data.message
            binding.ivDelete.visibility = View.VISIBLE
            binding.tvHint.visibility = View.VISIBLE
            // Hiding ivPic also stops its old add listener from firing when a holder that showed
            // an add slot is rebound to a message.
            binding.ivPic.visibility = View.GONE
            binding.ivDelete.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                listener?.onEditClick(data, position)
            }
        }
        // Set on every row, but reachable only on message rows, because the add slot hides the
        // delete icon.
        binding.ivDelete.setOnClickListener {
            listener?.onDeleteClick(data, position)
        }

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EditQuickMsgItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    interface OnItemClickListener {
        fun onAddClick(data: EditQuickMsgBean, position: Int)

        fun onEditClick(data: EditQuickMsgBean, position: Int)

        fun onDeleteClick(data: EditQuickMsgBean, position: Int)
    }

    class ViewHolder(val binding: EditQuickMsgItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
