/*
 * Relays each observed value to ChatDialog.handleListChanged as a raw List; anything other than a
 * List or null fails at the cast.
 */
package com.fenvilin.showlive.im.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ChatDialogListObserver implements Observer {
    public final ChatDialog chatDialog;

    public ChatDialogListObserver(ChatDialog chatDialog) {
        this.chatDialog = chatDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        ChatDialog.handleListChanged(chatDialog, (List) obj);
    }
}
