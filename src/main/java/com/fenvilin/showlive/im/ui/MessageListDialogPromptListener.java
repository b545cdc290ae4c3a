/*
 * Binds a list dialog to an arbitrary tag object so that a later button click can reach
 * MessageListDialog.handlePromptClick with both.
 */
package com.fenvilin.showlive.im.ui;

import android.content.DialogInterface;

public final class MessageListDialogPromptListener implements DialogInterface.OnClickListener {
    public final MessageListDialog messageListDialog;
    /**
     * Stored as given and handed on untouched; its type is whatever the creator put in, and it may
     * be null.
     */
    public final Object tag;

    public MessageListDialogPromptListener(MessageListDialog messageListDialog, Object tag) {
        this.messageListDialog = messageListDialog;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MessageListDialog.handlePromptClick(messageListDialog, tag, dialogInterface, which);
    }
}
