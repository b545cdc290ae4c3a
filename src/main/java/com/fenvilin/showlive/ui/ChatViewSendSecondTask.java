/*
 * Runnable wrapper that lets a showInputKeyboard call on the captured ChatViewSend be posted or
 * scheduled and run later.
 */
package com.fenvilin.showlive.ui;

public final class ChatViewSendSecondTask implements Runnable {
    public final ChatViewSend chatViewSend;

    public ChatViewSendSecondTask(ChatViewSend chatViewSend) {
        this.chatViewSend = chatViewSend;
    }

    @Override
    public final void run() {
        this.chatViewSend.showInputKeyboard();
    }
}
