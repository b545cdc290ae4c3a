/*
 * Forwards each adapter row long click, with the adapter, view and position, to
 * MessageListDialog.handleItemLongClick for the captured dialog.
 */
package com.fenvilin.showlive.im.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

public final class MessageListItemLongClickListener implements OnItemLongClickListener {
    public final MessageListDialog messageListDialog;

    public MessageListItemLongClickListener(MessageListDialog messageListDialog) {
        this.messageListDialog = messageListDialog;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The boolean from the dialog's handler is returned to the adapter unchanged, so that
        // handler alone decides the outcome of the long press.
        return MessageListDialog.handleItemLongClick(messageListDialog, baseQuickAdapter, view, position);
    }
}
