/*
 * Binds one chat InfoMsg to a view; a click passes that message and the view to
 * ChatViewAdapter.handleChatItemClick for handling.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

import com.brirovio.sina.libcommon.info.InfoMsg;

public final class InfoMsgClickListener implements View.OnClickListener {
    public final InfoMsg msg;

    public InfoMsgClickListener(InfoMsg msg) {
        this.msg = msg;
    }

    @Override
    public final void onClick(View view) {
        ChatViewAdapter.handleChatItemClick(this.msg, view);
    }
}
