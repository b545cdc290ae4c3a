/*
 * Relays child-view clicks from a gift grid to the owning BeibaoGift page, adding the
 * BeibaoGiftGridAdapter captured at construction so the page receives both that adapter and the
 * one that fired.
 */
package com.brirovio.sina.libcommon.beibao;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoGiftGridAdapter;

public final class BeibaoGiftClickListener implements OnItemChildClickListener {
    public final BeibaoGift gift;
    public final BeibaoGiftGridAdapter adapter;

    public BeibaoGiftClickListener(BeibaoGift beibaoGift, BeibaoGiftGridAdapter beibaoGiftGridAdapter) {
        this.gift = beibaoGift;
        this.adapter = beibaoGiftGridAdapter;
    }

    /**
     * Passes the clicked position unchanged to the gift page.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        this.gift.onGiftItemChildClick(this.adapter, baseQuickAdapter, view, i);
    }
}
