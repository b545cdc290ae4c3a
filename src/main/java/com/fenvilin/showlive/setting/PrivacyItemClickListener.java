/*
 * Forwards child-view clicks from a BaseQuickAdapter list to the static
 * PrivacySettingActivity.onItemChildClick, passing the stored activity along with the adapter, the
 * clicked view and the item position unchanged.
 */
package com.fenvilin.showlive.setting;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class PrivacyItemClickListener implements OnItemChildClickListener {
    public final PrivacySettingActivity activity;

    public PrivacyItemClickListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        PrivacySettingActivity.onItemChildClick(activity, baseQuickAdapter, view, i);
    }
}
