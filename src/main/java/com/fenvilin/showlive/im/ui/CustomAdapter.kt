/*
 * Shows a fixed list of ItemData rows. Each row is inflated from item_layout, with its text in
 * textView11 and its color painted as the row background.
 */
package com.fenvilin.showlive.im.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvilin.showlive.R

class CustomAdapter(private val items: List<ItemData>) : RecyclerView.Adapter<CustomAdapter.CustomViewHolder>() {

    /**
     * The position indexes the list directly, so it must be below getItemCount.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.textView.text = items[position].text
        holder.itemView.setBackgroundColor(items[position].bgColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount() = items.size
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        val textView = view.findViewById<TextView>(R.id.textView11)
        private val constLayout = view.findViewById<LinearLayout>(R.id.const_layout)
    }
}
