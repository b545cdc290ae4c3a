/*
 * Captures a target id and a list dialog and replays each adapter row click, with adapter, view
 * and position, to MessageListDialog.handleItemClick.
 */
package com.fenvilin.showlive.im.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class MessageListItemClickListener implements OnItemClickListener {
    public final MessageListDialog dialog;
    public final long targetId;

    /**
     * The id comes first and the dialog second, in the same order handleItemClick takes them.
     */
    public MessageListItemClickListener(long targetId, MessageListDialog dialog) {
        this.targetId = targetId;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MessageListDialog.handleItemClick(targetId, dialog, baseQuickAdapter, view, position);
    }
}
