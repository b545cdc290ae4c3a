/*
 * Bridges the BaseQuickAdapter item-click interface to SetLanguageFragment.onItemClick, passing
 * the adapter, clicked view and position through unchanged, so the fragment receives list clicks
 * through its own method.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class SetLanguageItemClickListener implements OnItemClickListener {
    public final SetLanguageFragment setLanguageFragment;

    public SetLanguageItemClickListener(SetLanguageFragment setLanguageFragment) {
        this.setLanguageFragment = setLanguageFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        this.setLanguageFragment.onItemClick(baseQuickAdapter, view, i);
    }
}
