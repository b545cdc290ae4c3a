/*
 * Dialog button listener bound to one SslErrorHandler; any click, whichever button, calls cancel
 * so the WebView cancels the request that hit the certificate error.
 */
package com.fenvilin.showlive.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslErrorCancelListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.cancel();
    }
}
