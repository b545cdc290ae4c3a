package com.fenvilin.showlive.liveactivity.PlayRoom;

import android.content.Context;

import com.ixnono.magicfilter.widget.ThirdBeautyWrap;

/**
 * The third-party beauty of the push stream, switched by mode: 0 turns beauty on, -1 off.
 */
public class ImgFaceunityFilter {
    private final Context context;

    public ImgFaceunityFilter(Context context) {
        this.context = context;
    }

    public void setBeautyMode(int mode) {
        ThirdBeautyWrap.getInstance(context).setBeautyEnabled(mode == 0);
    }
}
