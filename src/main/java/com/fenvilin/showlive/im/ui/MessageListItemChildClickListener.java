/*
 * Captures a target id and a list dialog and sends each adapter child-view click, with adapter,
 * view and position, to MessageListDialog.handleItemChildClick.
 */
package com.fenvilin.showlive.im.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class MessageListItemChildClickListener implements OnItemChildClickListener {
    public final MessageListDialog dialog;
    public final long targetId;

    /**
     * The id comes before the dialog here, matching the order handleItemChildClick expects for its
     * first two arguments.
     */
    public MessageListItemChildClickListener(long targetId, MessageListDialog dialog) {
        this.targetId = targetId;
        this.dialog = dialog;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MessageListDialog.handleItemChildClick(targetId, dialog, baseQuickAdapter, view, position);
    }
}
