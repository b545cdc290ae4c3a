/*
 * Key listener for the SSL error dialog that settles the error through its stored SslErrorHandler
 * when the user backs out.
 */
package com.fenvilin.showlive.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

/**
 * Cancels on the back key; true means the dialog consumes the key event.
 */
public final class SslDialogKeyListener implements DialogInterface.OnKeyListener {
    public final SslErrorHandler sslErrorHandler;

    public SslDialogKeyListener(SslErrorHandler sslErrorHandler) {
        this.sslErrorHandler = sslErrorHandler;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Only the release of the back key counts, so one press cancels once; the key-down and
        // every other key return false and go on to the dialog's normal handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
            this.sslErrorHandler.cancel();
            dialogInterface.dismiss();
            return true;
        }
        return false;
    }
}
