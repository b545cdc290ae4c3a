/*
 * Runnable wrapper that lets a hideSoftKeyboard call on the captured ChatViewSend be posted and
 * run later.
 */
package com.fenvilin.showlive.ui;

public final class ChatViewSendTask implements Runnable {
    public final ChatViewSend chatViewSend;

    public ChatViewSendTask(ChatViewSend chatViewSend) {
        this.chatViewSend = chatViewSend;
    }

    @Override
    public final void run() {
        this.chatViewSend.hideSoftKeyboard();
    }
}
