/*
 * Runnable wrapper whose run opens the gift dialog through the captured ChatViewSend, so the call
 * can be deferred.
 */
package com.fenvilin.showlive.ui;

public final class ChatViewSendThirdTask implements Runnable {
    public final ChatViewSend chatViewSend;

    public ChatViewSendThirdTask(ChatViewSend chatViewSend) {
        this.chatViewSend = chatViewSend;
    }

    @Override
    public final void run() {
        this.chatViewSend.openGiftDialog();
    }
}
