/*
 * Passes each observed value to MessageListDialog.handleCountChanged cast to Integer; a null value
 * gets through the cast unchanged.
 */
package com.fenvilin.showlive.im.ui;

import androidx.lifecycle.Observer;

public final class MessageListDialogCountObserver implements Observer {
    public final MessageListDialog dialog;

    public MessageListDialogCountObserver(MessageListDialog messageListDialog) {
        this.dialog = messageListDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        MessageListDialog.handleCountChanged(dialog, (Integer) obj);
    }
}
