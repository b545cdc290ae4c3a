/*
 * A single stateless listener shared through INSTANCE passes every dialog button click, with its
 * button index, to ChatDialog.handleCancelClick.
 */
package com.fenvilin.showlive.im.ui;

import android.content.DialogInterface;

public final class ChatDialogCancelListener implements DialogInterface.OnClickListener {
    public static final ChatDialogCancelListener INSTANCE = new ChatDialogCancelListener();

    private ChatDialogCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ChatDialog.handleCancelClick(dialogInterface, which);
    }
}
