/*
 * Second click listener for the same kind of BlockChatDialog; it routes clicks to onCancel instead
 * of onConfirm, passing the view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class BlockChatSecondClickListener implements View.OnClickListener {
    public final BlockChatDialog dialog;

    public BlockChatSecondClickListener(BlockChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onCancel(view);
    }
}
