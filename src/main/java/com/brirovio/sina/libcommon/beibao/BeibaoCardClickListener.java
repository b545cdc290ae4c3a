/*
 * Relays child-view clicks from a card grid to the owning BeibaoCard page, adding the
 * BeibaoCardGridAdapter captured at construction so the page receives both that adapter and the
 * one that fired.
 */
package com.brirovio.sina.libcommon.beibao;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoCardGridAdapter;

public final class BeibaoCardClickListener implements OnItemChildClickListener {
    public final BeibaoCard card;
    public final BeibaoCardGridAdapter adapter;

    public BeibaoCardClickListener(BeibaoCard beibaoCard, BeibaoCardGridAdapter beibaoCardGridAdapter) {
        this.card = beibaoCard;
        this.adapter = beibaoCardGridAdapter;
    }

    /**
     * Passes the clicked position unchanged to the card page.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        this.card.onCardItemChildClick(this.adapter, baseQuickAdapter, view, i);
    }
}
