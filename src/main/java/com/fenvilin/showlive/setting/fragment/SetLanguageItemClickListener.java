/*
 * Turns each item click in a BaseQuickAdapter list into a call to
 * SetLanguageFragment.onLanguageItemClick. It passes the stored fragment, the adapter, the clicked
 * view and the item position, and does no filtering or checking of its own.
 */
package com.fenvilin.showlive.setting.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class SetLanguageItemClickListener implements OnItemClickListener {
    public final SetLanguageFragment setLanguageFragment;

    public SetLanguageItemClickListener(SetLanguageFragment setLanguageFragment) {
        this.setLanguageFragment = setLanguageFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        SetLanguageFragment.onLanguageItemClick(setLanguageFragment, baseQuickAdapter, view, i);
    }
}
