/*
 * Shows mic users as rows with a round avatar, a number image for the user's mic and a selection
 * mark. onBindViewHolder is overridden and binds straight from the adapter's data list. Because it
 * does not call the base version, convert is never reached and is left empty. The item count is
 * the plain list size.
 */
package com.brirovio.sina.libcommon.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brirovio.sina.libcommon.R
import com.brirovio.sina.libcommon.info.VUserInfo
import com.brirovio.sina.libcommon.utils.BitmapUtil

class MicUserListAdapter(data: MutableList<VUserInfo>) :
    BaseQuickAdapter<VUserInfo, MicUserListAdapter.ViewHolder>(R.layout.item_mic_user_list, data) {

    /**
     * The three image views are found once, when the holder is created, so binding does not search
     * the layout again for each row.
     */
    class ViewHolder(view: View) : BaseViewHolder(view) {

        private val rootView = view
        val headImage: ImageView = rootView.findViewById(R.id.ivHead)
        val numImage: ImageView = rootView.findViewById(R.id.ivNum)
        val selectImage: ImageView = rootView.findViewById(R.id.ivSelect)

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = this.data

        val item = data[position]

        val stringPhoto = BitmapUtil.getAvatarUrl(item.uid, item.photo)

        Glide.with(context)
            .load(stringPhoto)
            .circleCrop()
            .error(R.mipmap.default_cover_cir)
            .placeholder(R.mipmap.default_cover_cir)
            .into(holder.headImage)


        // For mic 3 this looks for a drawable named mic_user_num_3; getIdentifier returns 0 when
        // no drawable has that name.
        val identifier =
            context.resources.getIdentifier(
                "mic_user_num_${item.mic}",
                "drawable",
                context.packageName
            )

        holder.numImage.setImageResource(identifier)


        if (item.isSelected) {
            holder.selectImage.setImageResource(R.drawable.mic_user_selected)
        } else {
            // Views are reused, so the mark must be cleared on rows that are not selected, or a
            // recycled row would keep a previous row's selected image.
            holder.selectImage.setImageResource(R.color.transparent)

        }



    }

    override fun convert(holder: ViewHolder, item: VUserInfo) {

    }

    override fun getItemCount(): Int {
        // The count is the size of the same list that onBindViewHolder indexes by position.
        return this.data.size
    }


}
