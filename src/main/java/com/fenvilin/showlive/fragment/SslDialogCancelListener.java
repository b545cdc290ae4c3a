/*
 * Holds the SslErrorHandler of one SSL error; a click from whichever dialog button it is attached
 * to calls cancel, whatever button index arrives.
 */
package com.fenvilin.showlive.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Cancels the load when cancel is chosen.
 */
public final class SslDialogCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler sslErrorHandler;

    public SslDialogCancelListener(SslErrorHandler sslErrorHandler) {
        this.sslErrorHandler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.sslErrorHandler.cancel();
    }
}
