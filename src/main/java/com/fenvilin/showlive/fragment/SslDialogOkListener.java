/*
 * Dialog button handler tied to one SslErrorHandler; any click calls proceed on it, whatever
 * button index is passed.
 */
package com.fenvilin.showlive.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Proceeds past the certificate error.
 */
public final class SslDialogOkListener implements DialogInterface.OnClickListener {
    /**
     * One handler per SSL error, so a listener instance belongs to a single dialog.
     */
    public final SslErrorHandler sslErrorHandler;

    public SslDialogOkListener(SslErrorHandler sslErrorHandler) {
        this.sslErrorHandler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.sslErrorHandler.proceed();
    }
}
