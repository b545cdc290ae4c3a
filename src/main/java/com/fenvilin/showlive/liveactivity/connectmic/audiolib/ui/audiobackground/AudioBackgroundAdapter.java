/*
 * Binds background thumbnails in a grid. Items with photo_type 0 show a bundled add icon, and all
 * others load their thumbnail URL. When built with hidden false, each row also shows a
 * review-state badge. Overlays for the type marker and selection are set on every bind, so
 * recycled rows never keep stale values.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.audiobackground;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.beans.AudioBackgroundBeans;

import java.util.List;

class AudioBackgroundAdapter extends BaseQuickAdapter<AudioBackgroundBeans.AudioBackgroundBean, BaseViewHolder> {
    private final boolean stateHidden;
    public AudioBackgroundAdapter(int layoutResId, @Nullable List<AudioBackgroundBeans.AudioBackgroundBean> data, boolean hidden) {
        super(layoutResId, data);
        this.stateHidden = hidden;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBackgroundBeans.AudioBackgroundBean item) {

        SimpleDraweeView image = helper.getView(R.id.sdv_bg_thunder);
        // The isDynamic visibility set here is overwritten further down by the photo_type == 2
        // check, so the final visibility depends only on photo_type.
        if (item.getPhoto_type() != 0){
            image.setImageURI(Uri.parse(item.getThunderUrl()));
            helper.setVisible(R.id.iv_bg_type, item.isDynamic());
        } else {
            // A res: scheme URI with the resource id as its path makes Fresco load the local
            // drawable instead of a network image.
            image.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.icon_audio_background_add))
                    .build());
        }
        boolean isPending = false;

        if (!stateHidden) {
            isPending = true;
            int resId = 0;
            // State 0 shows the checking badge and state 2 the error badge; state 1 and any
            // unknown value show none.
            switch (item.getState()) {
                //审核中
                case 0:
                    resId = R.drawable.icon_audio_bg_checking;
                    break;
                case 1:
                    isPending = false;
                    break;
                //审核失败
                case 2:
                    resId = R.drawable.icon_audio_bg_check_error;
                    break;
                default:
                    isPending = false;
                    break;
            }
            helper.setVisible(R.id.iv_bg_state, isPending);
            if (isPending) {
                helper.setImageResource(R.id.iv_bg_state , resId);
            } else {
                // Clears the bitmap so a recycled row does not keep an earlier row's badge.
                helper.setImageBitmap(R.id.iv_bg_state , null);
            }
        } else {
            helper.setVisible(R.id.iv_bg_state ,false);
        }

        helper.setVisible(R.id.iv_bg_type , item.getPhoto_type() == 2);
        helper.setVisible(R.id.iv_selected , item.isSelected());
    }
}
