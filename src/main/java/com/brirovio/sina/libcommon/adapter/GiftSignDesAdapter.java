/*
 * Binds each GiftSignDes to one item_gift_sign_des row. Its drawable resource becomes the
 * background of the sign image, and its styled text fills the description.
 */
package com.brirovio.sina.libcommon.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.GiftSignDes;

import java.util.List;

public class GiftSignDesAdapter extends BaseQuickAdapter<GiftSignDes, BaseViewHolder> {

    public GiftSignDesAdapter(Context context, @Nullable List<GiftSignDes> data) {
        super(R.layout.item_gift_sign_des, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftSignDes item) {
        // The drawable is set as a background, so it is stretched to the view's bounds.
        helper.setBackgroundResource(R.id.iv_sign, item.getDrawableRes());
        helper.setText(R.id.tv_des, item.getSpannableStringBuilder());
    }
}
