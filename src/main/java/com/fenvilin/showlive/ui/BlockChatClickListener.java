/*
 * Click listener bound to one BlockChatDialog; every click is delegated to that dialog's onConfirm
 * with the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class BlockChatClickListener implements View.OnClickListener {
    public final BlockChatDialog dialog;

    public BlockChatClickListener(BlockChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onConfirm(view);
    }
}
