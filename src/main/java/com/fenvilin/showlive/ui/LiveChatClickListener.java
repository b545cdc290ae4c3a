/*
 * Click listener tied to a LiveChatView that calls its onNewMsgTipClick with the tapped view on
 * every click.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LiveChatClickListener implements View.OnClickListener {
    public final LiveChatView liveChatView;

    public LiveChatClickListener(LiveChatView liveChatView) {
        this.liveChatView = liveChatView;
    }

    @Override
    public final void onClick(View view) {
        this.liveChatView.onNewMsgTipClick(view);
    }
}
