/*
 * Forwards each LiveData value to ChatDialog.handleAudioStateChanged, cast to Boolean; a value of
 * any other type throws ClassCastException.
 */
package com.fenvilin.showlive.im.ui;

import androidx.lifecycle.Observer;

public final class ChatDialogAudioStateObserver implements Observer {
    public final ChatDialog dialog;

    public ChatDialogAudioStateObserver(ChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object obj) {
        ChatDialog.handleAudioStateChanged(dialog, (Boolean) obj);
    }
}
