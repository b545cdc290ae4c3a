/*
 * Passes each observed value to ChatDialog.handleMessageChanged cast to IMessage, so the observed
 * data must hold IMessage values or null.
 */
package com.fenvilin.showlive.im.ui;

import androidx.lifecycle.Observer;

import com.torvinor.bauhinia.db.IMessage;

public final class ChatDialogMessageObserver implements Observer {
    public final ChatDialog dialog;

    public ChatDialogMessageObserver(ChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object obj) {
        ChatDialog.handleMessageChanged(dialog, (IMessage) obj);
    }
}
