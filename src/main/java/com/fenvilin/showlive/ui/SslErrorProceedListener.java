/*
 * Dialog button listener bound to one SslErrorHandler; a click calls proceed, which tells the
 * WebView to continue loading despite the reported certificate error.
 */
package com.fenvilin.showlive.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorProceedListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslErrorProceedListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.proceed();
    }
}
