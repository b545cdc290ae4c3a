/*
 * Relays child-view clicks from an effect grid to the BeibaoEffect that owns it, through its
 * onGiftItemClick, adding the BeibaoEffectGridAdapter captured at construction alongside the
 * adapter that fired.
 */
package com.brirovio.sina.libcommon.beibao;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoEffectGridAdapter;

public final class BeibaoEffectClickListener implements OnItemChildClickListener {
    public final BeibaoEffect effect;
    public final BeibaoEffectGridAdapter adapter;

    public BeibaoEffectClickListener(BeibaoEffect presenter, BeibaoEffectGridAdapter adapter) {
        this.effect = presenter;
        this.adapter = adapter;
    }

    /**
     * Passes the clicked position unchanged.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        this.effect.onGiftItemClick(this.adapter, baseQuickAdapter, view, i);
    }
}
