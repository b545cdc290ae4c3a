/*
 * Adapts SystemMessageActivity to the adapter's item-click callback, forwarding the adapter,
 * clicked view and position to its onItemClicked.
 */
package com.brirovio.sina.libcommon.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class SysMsgItemClickListener implements OnItemClickListener {
    public final SystemMessageActivity activity;

    public SysMsgItemClickListener(SystemMessageActivity systemMessageActivity) {
        this.activity = systemMessageActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        this.activity.onItemClicked(baseQuickAdapter, view, i);
    }
}
