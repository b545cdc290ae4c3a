/*
 * Extends CommonAdapter over String items; convert sets nothing, so each row shows its layout
 * unchanged.
 */
package com.fenvilin.showlive.adapter;

import com.fenvilin.showlive.zyhadapter.recyclerview.CommonAdapter;
import com.fenvilin.showlive.zyhadapter.recyclerview.base.ViewHolder;

public class MyRecyclerViewAdapter  extends CommonAdapter<String> {

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
    }
}
