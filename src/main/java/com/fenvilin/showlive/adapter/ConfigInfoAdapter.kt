/*
 * Shows a fixed list of ConfigInfoBean entries as rows with an icon and a title, and hands the
 * tapped entry to the jumpToClick callback. onCreateViewHolder inflates item_config_info into an
 * ItemViewHolder, and onBindViewHolder fills that holder from optionList at the same position.
 */
package com.fenvilin.showlive.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.ConfigInfoBean

class ConfigInfoAdapter(
    private val context: Context,
    private val optionList: List<ConfigInfoBean>,
    private val jumpToClick: (item: ConfigInfoBean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row shares one view type, so any recycled holder can be reused for any position.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return optionList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = optionList[position]
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
        val itemView = holder as ItemViewHolder
        itemView.title.text = bean.title
        itemView.icon.setImageResource(bean.resourceId)
        // The listener is replaced on each bind, so a recycled row reports its current bean rather
        // than the one it showed before.
        itemView.itemView.setOnClickListener {
            jumpToClick(bean)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_config_info,
            parent,
            false
        )
        return ItemViewHolder(itemView)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(R.id.ivRes)
        val title = itemView.findViewById<TextView>(R.id.tvTitle)
    }

}
