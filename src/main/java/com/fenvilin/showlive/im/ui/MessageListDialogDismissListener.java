/*
 * A single stateless instance, reachable only through INSTANCE because the constructor is private,
 * passes each button click and its index to MessageListDialog.handleDismissClick.
 */
package com.fenvilin.showlive.im.ui;

import android.content.DialogInterface;

public final class MessageListDialogDismissListener implements DialogInterface.OnClickListener {
    public static final MessageListDialogDismissListener INSTANCE = new MessageListDialogDismissListener();

    private MessageListDialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MessageListDialog.handleDismissClick(dialogInterface, which);
    }
}
