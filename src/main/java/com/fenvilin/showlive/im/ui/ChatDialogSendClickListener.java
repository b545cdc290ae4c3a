/*
 * Hands a view click, with the clicked view and the captured dialog, to
 * ChatDialog.handleSendClick.
 */
package com.fenvilin.showlive.im.ui;

import android.view.View;

public final class ChatDialogSendClickListener implements View.OnClickListener {
    public final ChatDialog dialog;

    public ChatDialogSendClickListener(ChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ChatDialog.handleSendClick(dialog, view);
    }
}
