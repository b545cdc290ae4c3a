/*
 * Binds privacy settings rows to two layouts chosen by each item's itemType: 0 for a permission
 * row, 1 for a section title. Permission rows show a tip saying whether the setting is on, and
 * title rows show only the formatted title.
 */
package com.fenvilin.showlive.setting

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R

class PrivacyAdapter(data:MutableList<PrivacyOption>) : BaseMultiItemQuickAdapter<PrivacyOption, BaseViewHolder>(data){

    /**
     * Registration must happen before binding, so that itemType 0 or 1 selects the inflated
     * layout.
     */
    init {
        addItemType(0,R.layout.item_privacy)
        addItemType(1,R.layout.item_privacy_title)
    }

    override fun convert(holder: BaseViewHolder, item: PrivacyOption) {
        when(item.itemType){
            0->{
                val isOpen = holder.itemView?.context?.getString(R.string.setting_is_open)
                val goSet = holder.itemView?.context?.getString(R.string.setting_go_set)

                holder.setText(R.id.tv_title,item.getDisplayTitle())
                // The tip reflects the permission state captured when the option was built.
                holder.setText(R.id.tv_tip,if (item.isSetting()) isOpen else goSet)
            }
            1->{
                holder.setText(R.id.tv_title,item.getDisplayTitle())
            }

        }


    }
}
