/*
 * Each instance captures a dialog, a target id and a follow flag, and replays all three with the
 * clicked button to ChatDialog.handleConfirmClick.
 */
package com.fenvilin.showlive.im.ui;

import android.content.DialogInterface;

public final class ChatDialogConfirmListener implements DialogInterface.OnClickListener {
    public final ChatDialog dialog;
    public final long targetId;
    public final boolean targetFollowed;

    /**
     * The constructor takes the flag first, then the dialog, then the id, while handleConfirmClick
     * receives flag, dialog, id, so positional mix-ups show only at runtime.
     */
    public ChatDialogConfirmListener(boolean follow, ChatDialog chatDialog, long targetId) {
        this.targetFollowed = follow;
        this.dialog = chatDialog;
        this.targetId = targetId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ChatDialog.handleConfirmClick(targetFollowed, dialog, targetId, dialogInterface, which);
    }
}
