package com.fenvilin.showlive.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

/**
 * Returns the result of ServiceTermsActivity$1.access$3500; true means the dialog consumes the key
 * event.
 */
public final class SslDialogKeyListener implements DialogInterface.OnKeyListener {
    public final SslErrorHandler sslErrorHandler;

    public SslDialogKeyListener(SslErrorHandler sslErrorHandler) {
        this.sslErrorHandler = sslErrorHandler;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return ServiceTermsActivity$1.access$3500(this.sslErrorHandler, dialogInterface, i, keyEvent);
    }
}
