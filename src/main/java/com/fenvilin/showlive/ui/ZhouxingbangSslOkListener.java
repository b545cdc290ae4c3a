/*
 * When the dialog button is pressed, calls proceed on the stored handler, which tells WebView to
 * keep loading despite the SSL error.
 */
package com.fenvilin.showlive.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class ZhouxingbangSslOkListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public ZhouxingbangSslOkListener(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index is ignored, so any button this listener is attached to proceeds.
        this.handler.proceed();
    }
}
