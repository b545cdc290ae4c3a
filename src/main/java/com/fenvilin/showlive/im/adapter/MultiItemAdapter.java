/*
 * Takes each row's view type from the item's own getItemType, so those values must match the types
 * registered with addItemType.
 */
package com.fenvilin.showlive.im.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class MultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemAdapter<T> {

    public MultiItemAdapter(List<T> items) {
        super(items);
    }

    @Override public int getItemViewType(int position) {
        return ((MultiItemEntity) items.get(position)).getItemType();
    }
}
