/*
 * Sends a view click, with the clicked view and the captured dialog, to
 * ChatDialog.handleOptionClick.
 */
package com.fenvilin.showlive.im.ui;

import android.view.View;

public final class ChatDialogOptionClickListener implements View.OnClickListener {
    public final ChatDialog dialog;

    public ChatDialogOptionClickListener(ChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ChatDialog.handleOptionClick(dialog, view);
    }
}
