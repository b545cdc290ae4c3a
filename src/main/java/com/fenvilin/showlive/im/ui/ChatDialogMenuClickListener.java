/*
 * Routes a view click, together with the dialog captured at construction and the clicked view, to
 * ChatDialog.handleMenuClick.
 */
package com.fenvilin.showlive.im.ui;

import android.view.View;

public final class ChatDialogMenuClickListener implements View.OnClickListener {
    public final ChatDialog chatDialog;

    public ChatDialogMenuClickListener(ChatDialog chatDialog) {
        this.chatDialog = chatDialog;
    }

    @Override
    public final void onClick(View view) {
        ChatDialog.handleMenuClick(chatDialog, view);
    }
}
