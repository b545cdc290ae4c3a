package com.fenvilin.showlive.im.interfaces;

import android.view.View;
import android.view.ViewGroup;

/**
 * Generic over T so each list passes its own item type to onItemClick.
 */
public interface OnItemClickListener<T> {
    /**
     * 回调接口定义的View返回参数
     *
     * @param group      RecycleView
     * @param view       itemView
     * @param selectData 所选的item

     */
    void onItemClick(ViewGroup group, View view, T selectData, int position);
}
