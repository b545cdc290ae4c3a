/*
 * List item entity whose type picks one of two adapter item layouts.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseCodeBean implements MultiItemEntity {

    private int type;


    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        // Only type 1 maps to 1; 0, 2 or any other value maps to 2.
        return type == 1 ? 1 : 2;
    }
}
