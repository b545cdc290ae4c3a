/*
 * Forwards any view click it is attached to, with the clicked view and the captured list dialog,
 * to MessageListDialog.handleViewClick.
 */
package com.fenvilin.showlive.im.ui;

import android.view.View;

public final class MessageListDialogClickListener implements View.OnClickListener {
    public final MessageListDialog listDialog;

    public MessageListDialogClickListener(MessageListDialog messageListDialog) {
        this.listDialog = messageListDialog;
    }

    @Override
    public final void onClick(View view) {
        MessageListDialog.handleViewClick(listDialog, view);
    }
}
